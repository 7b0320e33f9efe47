package stubserver;

/** Part of the stub shop server (see StubServer): goods, brands, categories, activities, favourite goods, the cart badge (jobs 37-43). */
final class ShopServices {
    private ShopServices() {
    }

    static void register(StubServer s) {
        Store st = s.store;
    }
}
