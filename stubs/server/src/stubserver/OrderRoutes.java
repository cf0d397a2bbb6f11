/*
 * Part of the server replacement: the paths of the order jobs: order, pay, my orders, VIP.
 *
 * A goods that can be booked (an item of "goods") has "combos" ({comboId, comboContent, price, stock:
 * places a day, userNum: most one user may book}), "bookMonths" (months open for booking from this one,
 * 2 when absent), "firstTicket" (the cut of a user's first order of it), "tickets" ({ticketId,
 * showContent, cutPrice, minPrice}) and "isSafe" (0, as when absent: the order takes insurance). Orders
 * ("orders") keep the places they hold until they are cancelled. VIP goods are "vipGoods", a user's VIP time and
 * points "vipMembers" ({userId, vipEndTime or vipDays from the first look, integral}); VIP orders
 * "vipOrders". My orders list the user's hotel orders too, beside the goods orders (HostelRoutes.myOrderRows).
 *
 * Payment goes through Ping++, a service this replacement does not have: an order answers with its
 * charge unpaid and stays unpaid; no path here marks it paid (only test code may, in the tests'
 * sources). The app only asks for the state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class OrderRoutes {
    static final int UNPAID = 1;
    static final int PAID = 2;
    static final int CANCELLED = 3;
    static final int REFUNDING = 4;
    static final int REFUNDED = 5;
    static final int TO_COMMENT = 6;
    static final int DONE = 7;
    /** A charge's life, as Ping++ gives it (seconds). */
    private static final long CHARGE_LIFE = 2 * 60 * 60;

    private final StartRoutes start;
    private final HostelRoutes hostels;
    private final Store store;

    private OrderRoutes(StubServer server, Store store) {
        this.start = new StartRoutes(server, store);
        this.hostels = new HostelRoutes(server, store);
        this.store = store;
    }

    /** A refused request; its answer carries one of the app's status codes (JRErrorCode). */
    private static final class Refusal extends Exception {
        final JsonObject answer;

        Refusal(int code, String discribe) {
            super(discribe, null, false, false);
            answer = Store.fail(code, discribe);
        }
    }

    private interface Handler {
        JsonObject handle(StubServer.Request req) throws Refusal;
    }

    static void register(StubServer server, Store store) {
        OrderRoutes r = new OrderRoutes(server, store);
        route(server, "/goodsBookInfo", r::goodsBookInfo);
        route(server, "/priceCal", r::priceCal);
        route(server, "/goodsCombo", r::goodsCombo);
        route(server, "/sellTicket", r::sellTicket);
        route(server, "/createPayOrder", r::createPayOrder);
        route(server, "/checkPayOrder", r::checkPayOrder);
        route(server, "/orderAsyStatus", r::orderAsyStatus);
        route(server, "/addInsurance", r::addInsurance);
        route(server, "/getMyOrderList", r::getMyOrderList);
        route(server, "/myOrder", r::myOrder);
        route(server, "/orderDetail", r::orderDetail);
        route(server, "/cancelOrder", r::cancelOrder);
        route(server, "/refund", r::refund);
        route(server, "/containConsume", r::containConsume);
        route(server, "/vipPrivilege", r::vipPrivilege);
        route(server, "/getVipInfo", r::getVipInfo);
        route(server, "/createBuyVipOrder", r::createBuyVipOrder);
        route(server, "/getPingPlusPayStatus", r::getPingPlusPayStatus);
    }

    /** A path whose refusals answer with their status code. */
    private static void route(StubServer server, String path, Handler handler) {
        server.route(path, req -> {
            try {
                return handler.handle(req);
            } catch (Refusal e) {
                return e.answer;
            }
        });
    }

    // ---- booking ------------------------------------------------------------------------------------

    /** The months open for booking, the first-order cut (for a user without an order of it) and the tickets. */
    JsonObject goodsBookInfo(StubServer.Request req) throws Refusal {
        JsonObject g = bookable(req.str("goodsId"));
        JsonObject res = Store.ok();
        JsonArray months = new JsonArray();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < StartRoutes.integer(g, "bookMonths", 2); i++) {
            months.add(format(c.getTime(), "yyyy-MM"));
            c.add(Calendar.MONTH, 1);
        }
        res.add("ymTimes", months);
        if (g.has("firstTicket") && ordersOf(req.userId(), StartRoutes.str(g, "goodsId", "")) == 0) {
            res.add("first", g.get("firstTicket").deepCopy());
        }
        res.add("tickets", tickets(g, -1));
        return res;
    }

    /** The days of a month from today on: places left over all combos and the lowest price. */
    JsonObject priceCal(StubServer.Request req) throws Refusal {
        JsonObject g = bookable(req.str("goodsId"));
        Date month = parse(req.str("ymTime"), "yyyy-MM");
        if (month == null || !open(g, month)) {
            throw new Refusal(4812, "日期不存在");
        }
        JsonArray days = new JsonArray();
        Calendar c = Calendar.getInstance();
        c.setTime(month);
        int m = c.get(Calendar.MONTH);
        String today = StartRoutes.today();
        for (; c.get(Calendar.MONTH) == m; c.add(Calendar.DATE, 1)) {
            String day = format(c.getTime(), "yyyy-MM-dd");
            if (day.compareTo(today) < 0) {
                continue;
            }
            int count = 0;
            double min = Double.MAX_VALUE;
            for (JsonElement e : g.getAsJsonArray("combos")) {
                count += left(g, e.getAsJsonObject(), day);
                min = Math.min(min, StartRoutes.number(e.getAsJsonObject(), "price", 0));
            }
            JsonObject d = new JsonObject();
            d.addProperty("dayTime", c.get(Calendar.DATE));
            d.addProperty("minPrice", min);
            d.addProperty("count", count);
            days.add(d);
        }
        return answer("days", days);
    }

    /** The combos of one day ("yyyy-MM-d") with the places left ("resetCount"). */
    JsonObject goodsCombo(StubServer.Request req) throws Refusal {
        JsonObject g = bookable(req.str("goodsId"));
        String day = bookDay(g, req.str("dayTime"));
        JsonArray combos = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("combos")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            StartRoutes.copy(c, o, "comboId", "comboContent", "price", "userNum");
            o.addProperty("resetCount", left(g, c, day));
            combos.add(o);
        }
        return answer("combos", combos);
    }

    /** The tickets that a combo at a count reaches (a ticket's minPrice against price times count). */
    JsonObject sellTicket(StubServer.Request req) throws Refusal {
        JsonObject g = bookable(req.str("goodsId"));
        JsonObject combo = combo(g, req.str("comboId"));
        return answer("tickets", tickets(g, StartRoutes.number(combo, "price", 0) * Math.max(1, req.integer("count", 1))));
    }

    // ---- orders -------------------------------------------------------------------------------------

    /**
     * A goods order, unpaid, with its Ping++ charge ("object"); refused when the goods (4809), combo
     * (4810), ticket (4811) or day (4812) is unknown, when places or the user's share run short (4814)
     * or when the price is not the combo's price times the count less the ticket (4815).
     */
    JsonObject createPayOrder(StubServer.Request req) throws Refusal {
        user(req);
        JsonObject g = bookable(req.str("goodsId"));
        JsonObject combo = combo(g, req.str("comboId"));
        String day = bookDay(g, req.str("goodsTime"));
        int count = req.integer("goodsCount", 0);
        int userNum = StartRoutes.integer(combo, "userNum", 0);
        if (count < 1 || count > left(g, combo, day) || userNum > 0 && count > userNum) {
            return Store.fail(4814, "此商品此日期的此套餐余量不足");
        }
        double unit = StartRoutes.number(combo, "price", 0);
        double cut = 0;
        String ticketId = StartRoutes.firstNonEmpty(req.str("ticketId"));
        if (!ticketId.isEmpty()) {
            JsonObject ticket = ticket(g, ticketId, req.userId(), unit * count);
            if (ticket == null) {
                return Store.fail(4811, "优惠券不存在");
            }
            cut = StartRoutes.number(ticket, "cutPrice", 0);
        }
        double total = money(Math.max(0, unit * count - cut));
        if (Math.abs(total - req.number("price", -1)) > 0.001) {
            return Store.fail(4815, "价格计算错误");
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderId", "JR" + format(new Date(), "yyyyMMdd") + store.newId());
        o.addProperty("userId", req.userId());
        o.addProperty("goodsId", StartRoutes.str(g, "goodsId", ""));
        o.addProperty("comboId", StartRoutes.str(combo, "comboId", ""));
        o.addProperty("comboName", StartRoutes.str(combo, "comboContent", ""));
        o.addProperty("goodsTime", day);
        o.addProperty("goodsCount", String.valueOf(count));
        o.addProperty("contactName", StartRoutes.firstNonEmpty(req.str("contactName")));
        o.addProperty("phone", StartRoutes.firstNonEmpty(req.str("phone")));
        o.addProperty("desc", StartRoutes.firstNonEmpty(req.str("desc")));
        o.addProperty("unitPrice", unit);
        o.addProperty("cutPrice", cut);
        o.addProperty("amount", total);
        o.addProperty("totalPrice", total);
        o.addProperty("ticketId", ticketId);
        o.addProperty("payType", "wx".equals(req.str("channel")) ? 2 : 1);
        o.addProperty("orderStatus", UNPAID);
        o.addProperty("orderCreateTime", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        o.addProperty("created", System.currentTimeMillis() / 1000);
        o.add("insuranceInfoList", new JsonArray());
        store.list("orders").add(o);
        return answer("object", charge(o, StartRoutes.str(g, "goodsName", ""), total));
    }

    /** Before paying: the order must be the user's (4816) and still unpaid. */
    JsonObject checkPayOrder(StubServer.Request req) throws Refusal {
        JsonObject o = order(req, "orders", req.str("orderId"));
        if (status(o) != UNPAID) {
            return Store.fail(4000, "订单不是待付款状态");
        }
        return Store.ok();
    }

    /** The order's payment state: payStatus 2 paid, 1 not; payResult for the paid screen. */
    JsonObject orderAsyStatus(StubServer.Request req) throws Refusal {
        JsonObject o = order(req, "orders", req.str("out_trade_no"));
        boolean paid = o.has("payTime");
        JsonObject res = Store.ok();
        res.addProperty("payStatus", paid ? 2 : 1);
        if (paid) {
            JsonObject g = goods(o);
            JsonObject r = new JsonObject();
            r.addProperty("trade_no", StartRoutes.str(o, "transactionNo", ""));
            r.addProperty("out_trade_no", StartRoutes.str(o, "orderId", ""));
            r.addProperty("subject", StartRoutes.str(o, "comboName", ""));
            r.addProperty("goodsName", StartRoutes.str(g, "goodsName", ""));
            r.addProperty("goodsImgURL", start.url(StartRoutes.str(g, "goodsSmallImgURL", "")));
            r.addProperty("goodsDesc", StartRoutes.str(o, "desc", ""));
            r.addProperty("quanity", StartRoutes.str(o, "goodsCount", ""));
            r.addProperty("discount", String.valueOf(money(StartRoutes.number(o, "cutPrice", 0))));
            r.addProperty("total_fee", String.valueOf(money(StartRoutes.number(o, "amount", 0))));
            r.addProperty("totalPrice", String.valueOf(money(StartRoutes.number(o, "unitPrice", 0) * StartRoutes.integer(o, "goodsCount", 0))));
            r.addProperty("contactName", StartRoutes.str(o, "contactName", ""));
            r.addProperty("phone", StartRoutes.str(o, "phone", ""));
            r.addProperty("buzId", StartRoutes.str(g, "buzId", ""));
            r.addProperty("isSafe", StartRoutes.integer(o, "isSafe", StartRoutes.integer(g, "isSafe", 0)));
            res.add("payResult", r);
        }
        return res;
    }

    /** Travellers' insurance for a paid order ("insuranceStr": [{ifName, ifIdCard}]), one for each item at most. */
    JsonObject addInsurance(StubServer.Request req) throws Refusal {
        JsonObject o = order(req, "orders", req.str("orderId"));
        JsonArray list = o.getAsJsonArray("insuranceInfoList");
        JsonElement sent = JsonParser.parseString(StartRoutes.firstNonEmpty(req.str("insuranceStr"), "[]"));
        if (status(o) != PAID || !sent.isJsonArray()
                || list.size() + sent.getAsJsonArray().size() > StartRoutes.integer(o, "goodsCount", 0)) {
            return Store.fail(4000, "操作失败");
        }
        for (JsonElement e : sent.getAsJsonArray()) {
            JsonObject info = new JsonObject();
            StartRoutes.copy(e.getAsJsonObject(), info, "ifName", "ifIdCard");
            if (StartRoutes.str(info, "ifName", "").isEmpty() || StartRoutes.str(info, "ifIdCard", "").isEmpty()) {
                return Store.fail(4000, "保险信息不完整");
            }
            list.add(info);
        }
        return Store.ok();
    }

    /**
     * The user's orders of a state (GetMyOrderListReq), newest first: the goods orders as rows
     * {actType 103, data: OrderDetail} and the hotel orders as rows {actType 104, data: HotelOrderVo}
     * (HostelRoutes.myOrderRows, which maps the state asked to the hotel orders' states).
     */
    JsonObject getMyOrderList(StubServer.Request req) throws Refusal {
        JsonArray list = new JsonArray();
        List<JsonObject> hotels = hostels.myOrderRows(req.userId(), req.integer("orderStatus", 0));
        int h = 0;
        for (JsonElement e : myOrders(req)) {
            String created = StartRoutes.str(e.getAsJsonObject(), "orderCreateTime", "");
            for (; h < hotels.size() && HostelRoutes.created(hotels.get(h)).compareTo(created) > 0; h++) {
                list.add(hotels.get(h));
            }
            JsonObject row = new JsonObject();
            row.addProperty("actType", 103);
            row.add("data", e);
            list.add(row);
        }
        for (; h < hotels.size(); h++) {
            list.add(hotels.get(h));
        }
        return answer("list", list);
    }

    /** The same orders by pages (MyOrderRes). */
    JsonObject myOrder(StubServer.Request req) throws Refusal {
        JsonArray all = myOrders(req);
        int pageIndex = Math.max(1, req.integer("pageIndex", 1));
        JsonObject res = Store.ok();
        res.addProperty("pageIndex", pageIndex);
        res.addProperty("totalPage", Store.pages(all, StartRoutes.POST_PAGE_SIZE));
        res.add("orders", Store.page(all, pageIndex, StartRoutes.POST_PAGE_SIZE));
        return res;
    }

    JsonObject orderDetail(StubServer.Request req) throws Refusal {
        JsonObject o = order(req, "orders", req.str("orderId"));
        return answer("orderDetail", detail(o));
    }

    /** An unpaid order is cancelled and gives its places back. */
    JsonObject cancelOrder(StubServer.Request req) throws Refusal {
        JsonObject o = order(req, "orders", req.str("orderId"));
        if (status(o) != UNPAID) {
            return Store.fail(4000, "操作失败");
        }
        o.addProperty("orderStatus", CANCELLED);
        o.addProperty("cancelReason", "无");
        o.addProperty("cancelTime", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        return Store.ok();
    }

    /** A paid order asks for its money back: the whole amount (4819 otherwise). */
    JsonObject refund(StubServer.Request req) throws Refusal {
        JsonObject o = order(req, "orders", req.str("orderId"));
        if (status(o) != PAID) {
            return Store.fail(4000, "操作失败");
        }
        if (Math.abs(req.number("refundFee", -1) - StartRoutes.number(o, "amount", 0)) > 0.001) {
            return Store.fail(4819, "订单与退款金额不符");
        }
        o.addProperty("orderStatus", REFUNDING);
        o.addProperty("applyRefundTime", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        return Store.ok();
    }

    /** The user confirms a paid order used: it waits for a comment. */
    JsonObject containConsume(StubServer.Request req) throws Refusal {
        JsonObject o = order(req, "orders", req.str("orderId"));
        int status = status(o);
        if (status == UNPAID) {
            return Store.fail(4817, "未付款,不能确认消费");
        }
        if (status == TO_COMMENT || status == DONE) {
            return Store.fail(4818, "已确认消费,勿重复确认");
        }
        if (status != PAID) {
            return Store.fail(4000, "操作失败");
        }
        o.addProperty("orderStatus", TO_COMMENT);
        o.addProperty("containTime", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
        return Store.ok();
    }

    // ---- VIP ----------------------------------------------------------------------------------------

    /** The user's VIP page (VipVo): days left and points. */
    JsonObject vipPrivilege(StubServer.Request req) throws Refusal {
        JsonObject u = user(req);
        JsonObject member = member(req.userId());
        JsonObject v = new JsonObject();
        v.addProperty("nickName", StartRoutes.str(u, "nickName", ""));
        v.addProperty("avatarLarge", start.url(StartRoutes.str(u, "avatarLarge", "")));
        v.addProperty("sex", StartRoutes.str(u, "sex", ""));
        v.addProperty("age", StartRoutes.age(StartRoutes.str(u, "birthday", "")));
        v.addProperty("integral", StartRoutes.integer(member, "integral", 0));
        long left = (parse(vipEnd(member), "yyyy-MM-dd").getTime() - parse(StartRoutes.today(), "yyyy-MM-dd").getTime())
                / (24L * 60 * 60 * 1000);
        v.addProperty("vipLittleDay", Math.max(0, left));
        return answer("object", v);
    }

    /** A VIP goods and the day the user's VIP would end with it. */
    JsonObject getVipInfo(StubServer.Request req) throws Refusal {
        JsonObject g = vipGoods(req);
        JsonObject o = new JsonObject();
        StartRoutes.copy(g, o, "goodsName", "desc", "longTime", "price");
        o.addProperty("newEndTime", extended(member(req.userId()), StartRoutes.integer(g, "longTime", 0)));
        return answer("object", o);
    }

    /** A VIP order, unpaid, with its charge; the time and price must be the goods' (4815). */
    JsonObject createBuyVipOrder(StubServer.Request req) throws Refusal {
        user(req);
        JsonObject g = vipGoods(req);
        double price = StartRoutes.number(g, "price", 0);
        if (req.integer("longTime", -1) != StartRoutes.integer(g, "longTime", 0)
                || Math.abs(req.number("price", -1) - price) > 0.001) {
            return Store.fail(4815, "价格计算错误");
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderId", "VIP" + format(new Date(), "yyyyMMdd") + store.newId());
        o.addProperty("userId", req.userId());
        o.addProperty("goodsId", StartRoutes.str(g, "goodsId", ""));
        o.addProperty("longTime", StartRoutes.integer(g, "longTime", 0));
        o.addProperty("amount", price);
        o.addProperty("payType", "wx".equals(req.str("channel")) ? 2 : 1);
        o.addProperty("created", System.currentTimeMillis() / 1000);
        store.list("vipOrders").add(o);
        return answer("object", charge(o, StartRoutes.str(g, "goodsName", ""), price));
    }

    /** A VIP order's state after Ping++: payResult 2 paid, 1 not. */
    JsonObject getPingPlusPayStatus(StubServer.Request req) throws Refusal {
        JsonObject o = order(req, "vipOrders", req.str("orderNo"));
        JsonObject res = Store.ok();
        res.addProperty("payResult", o.has("payTime") ? 2 : 1);
        return res;
    }

    // ---- builders -----------------------------------------------------------------------------------

    /** OrderDetail of a stored order: its fields, the goods' and seller's, and its charge (JSON null when none is due). */
    JsonObject detail(JsonObject o) {
        JsonObject g = goods(o);
        JsonObject seller = store.find("users", "id", StartRoutes.str(g, "buzId", ""));
        JsonObject d = new JsonObject();
        StartRoutes.copy(o, d, "orderId", "orderStatus", "orderCreateTime", "payTime", "payType", "goodsId",
                "goodsTime", "containTime", "goodsCount", "comboName", "desc", "amount", "unitPrice", "cutPrice",
                "totalPrice", "ticketId", "contactName", "phone", "cancelReason", "cancelTime", "applyRefundTime",
                "refundTime", "insuranceInfoList");
        d.addProperty("payString", status(o) == UNPAID ? "立即支付" : "");
        d.addProperty("goodsName", StartRoutes.str(g, "goodsName", ""));
        d.addProperty("goodsImgURL", start.url(StartRoutes.str(g, "goodsSmallImgURL", "")));
        d.addProperty("buzId", StartRoutes.str(g, "buzId", ""));
        d.addProperty("buzNickName", StartRoutes.str(seller, "nickName", ""));
        d.addProperty("buzAvaImgURL", start.url(StartRoutes.str(seller, "avatarMiddle", "")));
        d.addProperty("jumpType", StartRoutes.integer(g, "jumpType", 0));
        d.addProperty("isSafe", StartRoutes.integer(o, "isSafe", StartRoutes.integer(g, "isSafe", 0)));
        d.add("charge", status(o) == UNPAID || o.has("payTime")
                ? charge(o, StartRoutes.str(g, "goodsName", ""), StartRoutes.number(o, "amount", 0)) : null);
        return d;
    }

    /**
     * A Ping++ charge of an order: every field the app's adapters read, "refunds" and "credential"
     * (the channel's: alipay orderInfo or wx) included; paid once the order has a payTime.
     */
    JsonObject charge(JsonObject o, String subject, double amount) {
        String orderId = StartRoutes.str(o, "orderId", "");
        long created = (long) StartRoutes.number(o, "created", System.currentTimeMillis() / 1000);
        boolean wx = StartRoutes.integer(o, "payType", 1) == 2;
        boolean paid = o.has("payTime");
        JsonObject c = new JsonObject();
        c.addProperty("id", "ch_" + orderId);
        c.addProperty("object", "charge");
        c.addProperty("created", String.valueOf(created));
        c.addProperty("livemode", false);
        c.addProperty("paid", paid);
        c.addProperty("refunded", false);
        c.addProperty("app", "app_jr");
        c.addProperty("channel", wx ? "wx" : "alipay");
        c.addProperty("orderNo", orderId);
        c.addProperty("clientIp", "127.0.0.1");
        c.addProperty("amount", cents(amount));
        c.addProperty("amountSettle", cents(amount));
        c.addProperty("currency", "cny");
        c.addProperty("subject", subject);
        c.addProperty("body", subject);
        if (paid) {
            c.addProperty("timePaid", StartRoutes.str(o, "payTime", ""));
            c.addProperty("transactionNo", StartRoutes.str(o, "transactionNo", ""));
        }
        c.addProperty("timeExpire", String.valueOf(created + CHARGE_LIFE));
        c.addProperty("amountRefunded", 0);
        JsonObject refunds = new JsonObject();
        refunds.addProperty("object", "list");
        refunds.addProperty("url", "/v1/charges/ch_" + orderId + "/refunds");
        refunds.addProperty("hasMore", false);
        refunds.add("data", new JsonArray());
        c.add("refunds", refunds);
        JsonObject credential = new JsonObject();
        credential.addProperty("object", "credential");
        JsonObject pay = new JsonObject();
        if (wx) {
            pay.addProperty("appId", "wx_jr");
            pay.addProperty("nonceStr", Long.toHexString(created));
            pay.addProperty("packageValue", "Sign=WXPay");
            pay.addProperty("partnerId", "jr");
            pay.addProperty("prepayId", "wx" + orderId);
            pay.addProperty("sign", Integer.toHexString(orderId.hashCode()));
            pay.addProperty("timeStamp", String.valueOf(created));
        } else {
            pay.addProperty("orderInfo", "out_trade_no=\"" + orderId + "\"&total_fee=\"" + money(amount) + "\"");
        }
        credential.add(wx ? "wx" : "alipay", pay);
        c.add("credential", credential);
        return c;
    }

    // ---- helpers ------------------------------------------------------------------------------------

    /** A goods that has combos to book (4809 otherwise). */
    private JsonObject bookable(String goodsId) throws Refusal {
        JsonObject g = store.find("goods", "goodsId", goodsId);
        if (g == null || !g.has("combos") || !g.get("combos").isJsonArray()) {
            throw new Refusal(4809, "商品不存在");
        }
        return g;
    }

    private static JsonObject combo(JsonObject g, String comboId) throws Refusal {
        for (JsonElement e : g.getAsJsonArray("combos")) {
            if (StartRoutes.str(e.getAsJsonObject(), "comboId", "").equals(comboId)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(4810, "套餐不存在");
    }

    /** The user who sent the request (4201 when there is none). */
    private JsonObject user(StubServer.Request req) throws Refusal {
        JsonObject u = store.find("users", "id", req.userId());
        if (u == null) {
            throw new Refusal(4201, "用户不存在");
        }
        return u;
    }

    private JsonObject vipGoods(StubServer.Request req) throws Refusal {
        JsonObject g = store.find("vipGoods", "goodsId", req.str("goodsId"));
        if (g == null) {
            throw new Refusal(4809, "商品不存在");
        }
        return g;
    }

    /** The goods' tickets that a price reaches (all for a negative price). */
    private static JsonArray tickets(JsonObject g, double price) {
        JsonArray out = new JsonArray();
        if (g.has("tickets")) {
            for (JsonElement e : g.getAsJsonArray("tickets")) {
                if (price < 0 || StartRoutes.number(e.getAsJsonObject(), "minPrice", 0) <= price) {
                    JsonObject t = new JsonObject();
                    StartRoutes.copy(e.getAsJsonObject(), t, "ticketId", "showContent", "cutPrice");
                    out.add(t);
                }
            }
        }
        return out;
    }

    /** A ticket the user may use on this price: one of the goods' that it reaches, or the first-order cut. */
    private JsonObject ticket(JsonObject g, String ticketId, String userId, double price) {
        JsonObject first = g.has("firstTicket") ? g.getAsJsonObject("firstTicket") : null;
        if (first != null && ticketId.equals(StartRoutes.str(first, "ticketId", ""))) {
            return ordersOf(userId, StartRoutes.str(g, "goodsId", "")) == 0 ? first : null;
        }
        for (JsonElement e : tickets(g, price)) {
            if (ticketId.equals(StartRoutes.str(e.getAsJsonObject(), "ticketId", ""))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Places of a combo left on a day: its stock less what orders not cancelled hold. */
    private int left(JsonObject g, JsonObject combo, String day) {
        int held = 0;
        for (JsonElement e : store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (status(o) != CANCELLED && day.equals(StartRoutes.str(o, "goodsTime", ""))
                    && StartRoutes.str(o, "comboId", "").equals(StartRoutes.str(combo, "comboId", ""))
                    && StartRoutes.str(o, "goodsId", "").equals(StartRoutes.str(g, "goodsId", ""))) {
                held += StartRoutes.integer(o, "goodsCount", 0);
            }
        }
        return Math.max(0, StartRoutes.integer(combo, "stock", 0) - held);
    }

    /** The user's orders of a goods that were not cancelled. */
    private int ordersOf(String userId, String goodsId) {
        int n = 0;
        for (JsonElement e : store.filter("orders", "userId", userId)) {
            if (goodsId.equals(StartRoutes.str(e.getAsJsonObject(), "goodsId", "")) && status(e.getAsJsonObject()) != CANCELLED) {
                n++;
            }
        }
        return n;
    }

    /** A day as the app sends it ("yyyy-MM-d") in "yyyy-MM-dd": today or later in an open month (4812 otherwise). */
    private static String bookDay(JsonObject g, String value) throws Refusal {
        Date d = parse(value, "yyyy-MM-d");
        String day = d == null ? "" : format(d, "yyyy-MM-dd");
        if (d == null || !open(g, d) || day.compareTo(StartRoutes.today()) < 0) {
            throw new Refusal(4812, "日期不存在");
        }
        return day;
    }

    /** Whether a date falls in the months open for booking. */
    private static boolean open(JsonObject g, Date d) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int months = (c.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + c.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        return months >= 0 && months < StartRoutes.integer(g, "bookMonths", 2);
    }

    /** The user's order of that id in a list (4816 when the user has none). */
    private JsonObject order(StubServer.Request req, String list, String orderId) throws Refusal {
        JsonObject o = store.find(list, "orderId", orderId);
        if (o == null || !StartRoutes.str(o, "userId", "").equals(req.userId())) {
            throw new Refusal(4816, "订单不存在");
        }
        return o;
    }

    /**
     * The user's orders of the state asked for (GetMyOrderListReq): 0 all, 1 unpaid, 2 paid, 3 to
     * comment, 4 cancelled or refunded; another number is that order state.
     */
    private JsonArray myOrders(StubServer.Request req) {
        int asked = req.integer("orderStatus", 0);
        JsonArray out = new JsonArray();
        JsonArray mine = store.filter("orders", "userId", req.userId());
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject o = mine.get(i).getAsJsonObject();
            int s = status(o);
            boolean match;
            switch (asked) {
                case 0:
                    match = true;
                    break;
                case 3:
                    match = s == TO_COMMENT;
                    break;
                case 4:
                    match = s >= CANCELLED && s <= REFUNDED;
                    break;
                default:
                    match = s == asked;
            }
            if (match) {
                out.add(detail(o));
            }
        }
        return out;
    }

    private JsonObject goods(JsonObject o) {
        JsonObject g = store.find("goods", "goodsId", StartRoutes.str(o, "goodsId", ""));
        return g == null ? new JsonObject() : g;
    }

    /** A user's VIP entry, made when absent; "vipDays" turns into an end date at the first look. */
    private JsonObject member(String userId) {
        JsonObject m = store.find("vipMembers", "userId", userId);
        if (m == null) {
            m = new JsonObject();
            m.addProperty("userId", userId);
            store.list("vipMembers").add(m);
        }
        if (!m.has("vipEndTime")) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, StartRoutes.integer(m, "vipDays", 0));
            m.addProperty("vipEndTime", format(c.getTime(), "yyyy-MM-dd"));
        }
        return m;
    }

    private static String vipEnd(JsonObject member) {
        return StartRoutes.str(member, "vipEndTime", StartRoutes.today());
    }

    /** The end of a VIP time with days added: from its end, or from today when it has run out. */
    private static String extended(JsonObject member, int days) {
        String end = vipEnd(member);
        Calendar c = Calendar.getInstance();
        c.setTime(parse(end.compareTo(StartRoutes.today()) > 0 ? end : StartRoutes.today(), "yyyy-MM-dd"));
        c.add(Calendar.DATE, days);
        return format(c.getTime(), "yyyy-MM-dd");
    }

    /** A successful answer with one field. */
    private static JsonObject answer(String key, JsonElement value) {
        JsonObject res = Store.ok();
        res.add(key, value);
        return res;
    }

    private static int status(JsonObject o) {
        return StartRoutes.integer(o, "orderStatus", 0);
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static int cents(double v) {
        return (int) Math.round(v * 100);
    }

    private static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    /** A date in the pattern, or null. */
    private static Date parse(String s, String pattern) {
        if (s == null) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setLenient(false);
        try {
            return f.parse(s.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
