/*
 * Part of the server replacement: the paths of the post jobs: write, read, comment, like, lists, share.
 */
package stubserver;

final class PostRoutes {
    private PostRoutes() {
    }

    static void register(StubServer server, Store store) {
    }
}
