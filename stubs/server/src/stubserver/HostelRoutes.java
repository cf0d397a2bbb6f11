/*
 * Part of the server replacement: the paths of the hostel jobs: find, view, book, comment.
 */
package stubserver;

final class HostelRoutes {
    private HostelRoutes() {
    }

    static void register(StubServer server, Store store) {
    }
}
