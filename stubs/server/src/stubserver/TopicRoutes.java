/*
 * Part of the server replacement: the paths of the topic jobs: channels, discover, themes, strategies, tag calendar.
 */
package stubserver;

final class TopicRoutes {
    private TopicRoutes() {
    }

    static void register(StubServer server, Store store) {
    }
}
