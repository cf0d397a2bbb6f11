/*
 * Part of the server replacement: the paths of the search jobs.
 */
package stubserver;

final class SearchRoutes {
    private SearchRoutes() {
    }

    static void register(StubServer server, Store store) {
    }
}
