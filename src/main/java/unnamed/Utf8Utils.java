package unnamed;

/** Byte tests of the UTF-8 decoder. */
public final class Utf8Utils {
    private Utf8Utils() {
    }

    /** True unless the byte is a continuation byte, 10xxxxxx (-128 to -65 as a signed byte). */
    public static boolean isNotTrailingByte(byte b) {
        return b > -65;
    }
}
