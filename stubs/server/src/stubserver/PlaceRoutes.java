/*
 * Part of the server replacement: the paths of the place jobs: destinations, nearby.
 */
package stubserver;

final class PlaceRoutes {
    private PlaceRoutes() {
    }

    static void register(StubServer server, Store store) {
    }
}
