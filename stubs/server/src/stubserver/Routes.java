/*
 * Part of the server replacement: every group of paths registers here.
 */
package stubserver;

final class Routes {
    private Routes() {
    }

    static void registerAll(StubServer server, Store store) {
        StartRoutes.register(server, store);
    }
}
