/*
 * Part of the server replacement: the paths of the app's background services that no other group
 * serves (the error report of UploadErrorInfoService).
 */
package stubserver;

import com.google.gson.JsonObject;

final class ServiceRoutes {
    private ServiceRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.route("/collectErrorInfo", req -> collectErrorInfo(store, req));
    }

    /**
     * Keeps the error text a device sent (CollectErrorInfoReq) in "errorInfos" with who sent it and
     * from which version; 4000 when there is no text.
     */
    static JsonObject collectErrorInfo(Store store, StubServer.Request req) {
        String text = req.str("errorInfo");
        if (text == null || text.isEmpty()) {
            return Store.fail(4000, "错误信息为空");
        }
        JsonObject info = new JsonObject();
        info.addProperty("errorId", store.newId());
        info.addProperty("userId", req.userId());
        info.addProperty("deviceType", req.str("deviceType"));
        info.addProperty("version", req.str("version"));
        info.addProperty("time", req.str("time"));
        info.addProperty("errorInfo", text);
        store.list("errorInfos").add(info);
        return Store.ok();
    }
}
