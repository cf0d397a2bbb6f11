/*
 * Part of the server replacement: every group of paths registers here.
 */
package stubserver;

final class Routes {
    private Routes() {
    }

    static void registerAll(StubServer server, Store store) {
        Uploads.register(server, store);
        StartRoutes.register(server, store);
        AccountRoutes.register(server, store);
        PostRoutes.register(server, store);
        TopicRoutes.register(server, store);
        PlaceRoutes.register(server, store);
        GroupRoutes.register(server, store);
        SocialRoutes.register(server, store);
        SearchRoutes.register(server, store);
        StoreRoutes.register(server, store);
        OrderRoutes.register(server, store);
        HostelRoutes.register(server, store);
        GuideRoutes.register(server, store);
        SettingsRoutes.register(server, store);
        ServiceRoutes.register(server, store);
        WebRoutes.register(server, store);
    }
}
