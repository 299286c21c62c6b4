package unnamed;

/** Failures that callers raise as Kotlin's error(). */
public final class Messages {
    private Messages() {
    }

    /** Always throws an IllegalStateException with the message. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
