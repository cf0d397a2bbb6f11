/*
 * Part of the server replacement: the paths of the group jobs: find, join, info, members, group feed.
 */
package stubserver;

final class GroupRoutes {
    private GroupRoutes() {
    }

    static void register(StubServer server, Store store) {
    }
}
