package stubserver;

/** Part of the stub shop server (see StubServer): posting notes, uploads, the profile, coupons (jobs 31-36). */
final class ProfileServices {
    private ProfileServices() {
    }

    static void register(StubServer s) {
        Store st = s.store;
    }
}
