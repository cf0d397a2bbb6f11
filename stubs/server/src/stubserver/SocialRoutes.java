/*
 * Part of the server replacement: the paths of the social jobs: friends, follows, system messages.
 */
package stubserver;

final class SocialRoutes {
    private SocialRoutes() {
    }

    static void register(StubServer server, Store store) {
    }
}
