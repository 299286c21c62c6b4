package unnamed;

import kotlin.collections.ArraysKt;

/** Joins bytes to text, as Kotlin's ByteArray.joinToString. */
public final class HexEncoding {
    private HexEncoding() {
    }

    /** mask is Kotlin's default-argument mask: prefix, postfix, limit and truncation keep their defaults. */
    public static String joinToString(byte[] bytes, String separator, HexFormatter formatter, int mask) {
        return ArraysKt.joinToString(bytes, separator, "", "", -1, "...", formatter);
    }
}
