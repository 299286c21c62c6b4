package unnamed;

/** The subtitle decoder factory. */
public interface SubtitleDecoderFactory {
    /** Whether a decoder exists for the format. */
    boolean supportsFormat(Format format);

    /** The cue replacement behaviour of the format's decoder. */
    int getCueReplacementBehavior(Format format);

    /** A new decoder for the format. */
    SubtitleDecoder createDecoder(Format format);
}
