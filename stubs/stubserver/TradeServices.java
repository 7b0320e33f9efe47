package stubserver;

/** Part of the stub shop server (see StubServer): cart, coupons at checkout, addresses, shipping, orders, payment info (jobs 44-50). */
final class TradeServices {
    private TradeServices() {
    }

    static void register(StubServer s) {
        Store st = s.store;
    }
}
