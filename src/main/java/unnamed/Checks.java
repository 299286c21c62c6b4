package unnamed;

/** Argument checks. */
public final class Checks {
    private Checks() {
    }

    /** Throws an IllegalArgumentException with the message unless ok. */
    public static void require(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Always throws an IllegalArgumentException with the message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
