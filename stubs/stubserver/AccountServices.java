package stubserver;

/** Part of the stub shop server (see StubServer): sign-in, registration, captcha-checked password and phone changes (issue: jobs 1-10). */
final class AccountServices {
    private AccountServices() {
    }

    static void register(StubServer s) {
        Store st = s.store;
    }
}
