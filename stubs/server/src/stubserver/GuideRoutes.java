/*
 * Part of the server replacement: the paths of the local guide jobs: verification, service introduction.
 */
package stubserver;

final class GuideRoutes {
    private GuideRoutes() {
    }

    static void register(StubServer server, Store store) {
    }
}
