package stubserver;

/** Part of the stub shop server (see StubServer): note details, comments, tags, users, follows, pokes, notices, praises (jobs 22-30). */
final class NoteServices {
    private NoteServices() {
    }

    static void register(StubServer s) {
        Store st = s.store;
    }
}
