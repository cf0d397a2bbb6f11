/*
 * Part of the server replacement: the paths of the order jobs: order, pay, my orders, VIP.
 */
package stubserver;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(StubServer server, Store store) {
    }
}
