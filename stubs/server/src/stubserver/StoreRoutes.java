/*
 * Part of the server replacement: the paths of the store jobs: store, goods, events.
 */
package stubserver;

final class StoreRoutes {
    private StoreRoutes() {
    }

    static void register(StubServer server, Store store) {
    }
}
