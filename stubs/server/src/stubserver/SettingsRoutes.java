/*
 * Part of the server replacement: the paths of the settings, updates, background services, web pages.
 */
package stubserver;

final class SettingsRoutes {
    private SettingsRoutes() {
    }

    static void register(StubServer server, Store store) {
    }
}
