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
}
