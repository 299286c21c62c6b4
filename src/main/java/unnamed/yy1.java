package unnamed;

/** The subtitle decoder factory. */
public interface yy1 {
    /** Whether a decoder exists for the format. */
    boolean h(d31 format);

    /** The cue replacement behaviour of the format's decoder. */
    int v(d31 format);

    /** A new decoder for the format. */
    g43 n(d31 format);
}
