package unnamed;

/** The coder object that Utf8Codec.getInstance hands out from its one-entry cache. */
public final class CharsetCoder {
}
