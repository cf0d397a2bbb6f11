/*
 * Part of the server replacement: the paths of the settings, updates, background services, web pages.
 *
 * The update the version check names (the store's "versionInfo", see StartRoutes.checkVersion) is
 * served under its updateUrl ("/download/<name>.apk"): a small file standing in for the package.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class SettingsRoutes {
    private SettingsRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.route("/download/*", req -> download(store, req));
        server.route("/isGroupMember", req -> isGroupMember(store, req));
    }

    /** Whether the asker is among the group's members (a page's JrBridge.toChat); 4401 for no such group. */
    static JsonObject isGroupMember(Store store, StubServer.Request req) {
        JsonObject g = store.find("groups", "groupId", req.str("groupId"));
        if (g == null) {
            return Store.fail(4401, "群组不存在");
        }
        JsonObject res = Store.ok();
        res.addProperty("isGroupMember", StartRoutes.members(g).contains(req.userId()) ? 1 : 0);
        return res;
    }

    /** The package of the version on offer; 404 for any other name. */
    static JsonObject download(Store store, StubServer.Request req) {
        JsonObject info = store.object("versionInfo");
        if (!req.path.equals(StartRoutes.str(info, "updateUrl", ""))) {
            req.status = 404;
            return Store.fail(4000, "no such file: " + req.path);
        }
        req.file = ("janren " + StartRoutes.str(info, "versionCode", "") + " package\n")
                .getBytes(StandardCharsets.UTF_8);
        return Store.ok();
    }
}
