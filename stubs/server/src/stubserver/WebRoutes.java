/*
 * Part of the server replacement: the web pages the app opens in HtmlActivity and hands on as share and
 * download links, on the server setting's address (BasicConfig.appurl + path). Each is a plain small HTML
 * page built from the store: a post's share page shows its text, a QR code's download page the user or
 * group it names with the package of the version on offer, and so on. The member shop has a button for
 * each VIP goods ("vipGoods") that orders it through the app's bridge. Fixed pages (the travel adviser,
 * the merchants' page, about) are the "pages" of seed-web.json (path, title, body); an act's page is
 * built from the act whose actURL is the path. A missing item answers 404 with a short page.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class WebRoutes {
    private final Store store;

    private WebRoutes(Store store) {
        this.store = store;
    }

    static void register(StubServer server, Store store) {
        WebRoutes r = new WebRoutes(store);
        server.route("/fx/post/*", r::post);
        server.route("/fx/actDetail", req -> r.goods(req, req.str("actId")));
        server.route("/goodsServices/goodsShare/*", req -> r.goods(req, last(req)));
        server.route("/fx/actServices/*", r::actServices);
        server.route("/fx/spot/*", r::spot);
        server.route("/fx/stra/*", r::stra);
        server.route("/hotel/getHotelById", r::hotel);
        server.route("/down.html", r::download);
        server.route("/html/*", r::fixed);
        server.route("/goodsServices/merchant", r::fixed);
        server.route("/jrwpay/shop/huiyuan/buyVip.html", r::buyVip);
        server.route("/jrwpay/*", r::fixed);
    }

    /** A post's share page (/fx/post/<postId>): who posted it and its text. */
    JsonObject post(StubServer.Request req) {
        JsonObject p = store.find("posts", "postId", last(req));
        if (p == null) {
            return missing(req);
        }
        JsonObject u = store.find("users", "id", StartRoutes.str(p, "userId", ""));
        return page(req, "【捡人】" + (u == null ? "" : StartRoutes.str(u, "nickName", "")),
                StartRoutes.str(p, "postContext", ""));
    }

    /** An event's or goods' page (/fx/actDetail?actId=, /goodsServices/goodsShare/<goodsId>). */
    JsonObject goods(StubServer.Request req, String goodsId) {
        JsonObject g = store.find("goods", "goodsId", goodsId);
        if (g == null) {
            return missing(req);
        }
        JsonObject detail = store.find("goodsDetails", "goodsId", goodsId);
        String intro = StartRoutes.str(g, "goodsIntro", detail == null ? "" : StartRoutes.str(detail, "goodsIntro", ""));
        return page(req, StartRoutes.str(g, "goodsName", ""), intro);
    }

    /** A destination's services (/fx/actServices/<destinationId>-<userId>): the goods of its city. */
    JsonObject actServices(StubServer.Request req) {
        String id = last(req);
        JsonObject d = store.find("destinations", "destinationId", id.contains("-") ? id.substring(0, id.indexOf('-')) : id);
        if (d == null) {
            return missing(req);
        }
        StringBuilder names = new StringBuilder();
        for (JsonElement e : store.filter("goods", "city", StartRoutes.str(d, "city", ""))) {
            names.append(names.length() == 0 ? "" : "、").append(StartRoutes.str(e.getAsJsonObject(), "goodsName", ""));
        }
        return page(req, StartRoutes.str(d, "destinationName", ""), names.toString());
    }

    /** A sight's page (/fx/spot/<spotId>), from the destination pages that list it. */
    JsonObject spot(StubServer.Request req) {
        for (JsonElement p : store.list("destinationPages")) {
            JsonElement spots = p.getAsJsonObject().get("spots");
            for (JsonElement s : spots == null ? new JsonArray() : spots.getAsJsonArray()) {
                if (last(req).equals(StartRoutes.str(s.getAsJsonObject(), "spotId", ""))) {
                    return page(req, StartRoutes.str(s.getAsJsonObject(), "imgName", ""), StartRoutes.str(s.getAsJsonObject(), "imgName", ""));
                }
            }
        }
        return missing(req);
    }

    /** A theme's travel strategy (/fx/stra/<straId>): its theme and text. */
    JsonObject stra(StubServer.Request req) {
        JsonObject s = store.find("stras", "straId", last(req));
        if (s == null) {
            return missing(req);
        }
        JsonObject theme = store.find("themes", "themeId", StartRoutes.str(s, "themeId", ""));
        return page(req, theme == null ? "攻略" : StartRoutes.str(theme, "themeTitle", "攻略"),
                StartRoutes.str(s, "straContent", ""));
    }

    /** A hostel's share page (/hotel/getHotelById?hId=). */
    JsonObject hotel(StubServer.Request req) {
        JsonObject h = store.find("hotels", "hId", req.str("hId"));
        return h == null ? missing(req) : page(req, StartRoutes.str(h, "hName", ""), StartRoutes.str(h, "hIntroduce", ""));
    }

    /**
     * The download page a QR code names (/down.html?jr_<userId>_ or ?jrg_<groupId>_): whom it names and a
     * link to the package of the version on offer.
     */
    JsonObject download(StubServer.Request req) {
        JsonObject named = null;
        for (Map.Entry<String, JsonElement> e : req.params.entrySet()) {
            String key = e.getKey();
            if (key.startsWith("jrg_")) {
                named = store.find("groups", "groupId", trimCode(key.substring(4)));
            } else if (key.startsWith("jr_")) {
                named = store.find("users", "id", trimCode(key.substring(3)));
            }
        }
        if (named == null) {
            return missing(req);
        }
        String name = StartRoutes.str(named, "nickName", StartRoutes.str(named, "groupName", ""));
        String apk = StartRoutes.str(store.object("versionInfo"), "updateUrl", "");
        return html(req, "下载捡人", escape(name) + " 邀请你加入捡人 <a href=\"" + escape(apk) + "\">下载</a>");
    }

    /**
     * The member shop (/jrwpay/shop/huiyuan/buyVip.html): a button for each VIP goods, whose tap hands the
     * goods' id and name, its goods type (1) and the pay page's title to the bridge's preOrder (JrBridge).
     */
    JsonObject buyVip(StubServer.Request req) {
        String title = "开通会员";
        StringBuilder buttons = new StringBuilder();
        for (JsonElement e : store.list("vipGoods")) {
            JsonObject g = e.getAsJsonObject();
            String name = escape(StartRoutes.str(g, "goodsName", ""));
            buttons.append("<button onclick=\"jrbridge.preOrder('").append(escape(StartRoutes.str(g, "goodsId", "")))
                    .append("', '").append(name).append("', 1, '").append(title).append("')\">").append(name)
                    .append(" ¥").append(escape(StartRoutes.str(g, "price", ""))).append("</button> ")
                    .append(escape(StartRoutes.str(g, "desc", ""))).append("<br>\n");
        }
        return html(req, title, buttons.toString());
    }

    /** A fixed page of the seed ("pages" by path), or an act's page by its actURL. */
    JsonObject fixed(StubServer.Request req) {
        JsonObject p = store.find("pages", "path", req.path);
        if (p != null) {
            return page(req, StartRoutes.str(p, "title", ""), StartRoutes.str(p, "body", ""));
        }
        JsonObject a = store.find("acts", "actURL", req.path);
        return a == null ? missing(req) : page(req, StartRoutes.str(a, "actName", ""), StartRoutes.str(a, "broadcast", ""));
    }

    // ---- helpers ------------------------------------------------------------------------------------

    /** The last part of the path (/fx/post/p1001 -> p1001). */
    private static String last(StubServer.Request req) {
        return req.path.substring(req.path.lastIndexOf('/') + 1);
    }

    /** "u1001_" -> "u1001": the QR code's id without the "_" the app adds at its end. */
    private static String trimCode(String id) {
        return id.endsWith("_") ? id.substring(0, id.length() - 1) : id;
    }

    private static JsonObject missing(StubServer.Request req) {
        req.status = 404;
        return page(req, "页面不存在", "页面不存在");
    }

    private static JsonObject page(StubServer.Request req, String title, String text) {
        return html(req, title, escape(text));
    }

    /** Answers a small HTML page with the title and the body (already HTML). */
    private static JsonObject html(StubServer.Request req, String title, String bodyHtml) {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head>\n<body><h1>" + escape(title) + "</h1>\n<p>" + bodyHtml + "</p></body></html>\n";
        req.file = html.getBytes(StandardCharsets.UTF_8);
        req.fileType = "text/html; charset=utf-8";
        return Store.ok();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
