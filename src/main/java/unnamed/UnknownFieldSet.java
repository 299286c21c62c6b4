package unnamed;

/** The fields a protobuf-lite message read but does not know; EMPTY when there are none. */
public final class UnknownFieldSet {
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet();

    private UnknownFieldSet() {
    }
}
