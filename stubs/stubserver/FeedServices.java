package stubserver;

/** Part of the stub shop server (see StubServer): home, feeds, banners, rankings, search, favourite notes, fox pavilion (jobs 11-21). */
final class FeedServices {
    private FeedServices() {
    }

    static void register(StubServer s) {
        Store st = s.store;
    }
}
