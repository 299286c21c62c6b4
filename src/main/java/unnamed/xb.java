package unnamed;

/** Argument failures, as Kotlin's require. */
public final class xb {
    private xb() {
    }

    /** Always throws an IllegalArgumentException with the message. */
    public static void h(String message) {
        throw new IllegalArgumentException(message);
    }
}
