package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Test code only: marks an order of the server replacement paid, straight in its Store, as a paid
 * charge would. The server replacement itself has no way to do so; its orders stay unpaid.
 */
public final class PaidOrders {
    private PaidOrders() {
    }

    /**
     * The unpaid order (goods order in "orders", or VIP order in "vipOrders") becomes paid; a VIP order
     * adds its time to the user's VIP. Fails for an unknown order, one not unpaid, or an amount (in
     * cents, as on the charge) that is not the order's.
     */
    public static void markPaid(StubServer server, String orderId, int amount) {
        Store store = server.store;
        synchronized (store) {
            JsonObject o = store.find("orders", "orderId", orderId);
            boolean vip = o == null;
            if (vip) {
                o = store.find("vipOrders", "orderId", orderId);
            }
            if (o == null) {
                throw new AssertionError("no order " + orderId);
            }
            if (o.has("payTime") || !vip && StartRoutes.integer(o, "orderStatus", 0) != OrderRoutes.UNPAID) {
                throw new AssertionError("order " + orderId + " is not unpaid");
            }
            if (amount != Math.round(StartRoutes.number(o, "amount", 0) * 100)) {
                throw new AssertionError("amount " + amount + " is not the amount of order " + orderId);
            }
            o.addProperty("payTime", format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            o.addProperty("transactionNo", format(new Date(), "yyyyMMdd") + store.newId());
            if (vip) {
                extendVip(store, StartRoutes.str(o, "userId", ""), StartRoutes.integer(o, "longTime", 0));
            } else {
                o.addProperty("orderStatus", OrderRoutes.PAID);
            }
        }
    }

    /** The user's VIP time gets the days: from its end, or from today when it has run out or is absent. */
    private static void extendVip(Store store, String userId, int days) {
        JsonObject m = store.find("vipMembers", "userId", userId);
        if (m == null) {
            m = new JsonObject();
            m.addProperty("userId", userId);
            store.list("vipMembers").add(m);
        }
        String today = StartRoutes.today();
        Calendar c = Calendar.getInstance();
        if (!m.has("vipEndTime")) {
            c.add(Calendar.DATE, StartRoutes.integer(m, "vipDays", 0));
            m.addProperty("vipEndTime", format(c.getTime(), "yyyy-MM-dd"));
        }
        String end = StartRoutes.str(m, "vipEndTime", today);
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(end.compareTo(today) > 0 ? end : today));
        } catch (java.text.ParseException e) {
            throw new AssertionError("bad vipEndTime " + end, e);
        }
        c.add(Calendar.DATE, days);
        m.addProperty("vipEndTime", format(c.getTime(), "yyyy-MM-dd"));
    }

    private static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }
}
