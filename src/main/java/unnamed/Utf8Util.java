/*
 * Chooses a process-wide Utf8Codec once at class load and counts a String's UTF-8 bytes without
 * encoding it.
 */
package unnamed;

public abstract class Utf8Util {
    public static final Utf8Codec strategy;

    static {
        Utf8Codec utf8Codec;
        // Argument 1 is used only with unsafe and unaligned access available off Android;
        // otherwise the argument is 0.
        if (UnsafeUtil.hasUnsafe && UnsafeUtil.unalignedAccess && !PlatformInfo.isAndroid()) {
            utf8Codec = new Utf8Codec(1);
        } else {
            utf8Codec = new Utf8Codec(0);
        }
        strategy = utf8Codec;
    }

    public static int utf8Length(String sequence) {
        int i = 0;
        int length = sequence.length();
        int i2 = 0;
        while (i2 < length && sequence.charAt(i2) < 128) {
            i2++;
        }
        int i3 = length;
        int i4 = i2;
        while (i4 < length) {
            char charAt = sequence.charAt(i4);
            if (charAt < 2048) {
                // (127 - c) >>> 31 is 1 exactly when c > 127, adding the second byte. For "aé€",
                // the count is 3, plus 1 for é, plus 2 for € below, giving 6.
                i3 += (127 - charAt) >>> 31;
                i4++;
            } else {
                // From the first char at or above 2048, the rest is summed in i. A surrogate pair
                // counts as 4 bytes, and a lone surrogate throws.
                int length2 = sequence.length();
                while (i4 < length2) {
                    char charAt2 = sequence.charAt(i4);
                    if (charAt2 < 2048) {
                        i += (127 - charAt2) >>> 31;
                    } else {
                        i += 2;
                        if ('\ud800' <= charAt2 && charAt2 <= '\udfff') {
                            if (Character.codePointAt(sequence, i4) >= 65536) {
                                i4++;
                            } else {
                                throw new UnpairedSurrogateException(i4, length2);
                            }
                        }
                    }
                    i4++;
                }
                i3 += i;
            }
        }
        // A total below the char count means the int wrapped.
        if (i3 >= length) {
            return i3;
        }
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (((long) i3) + 4294967296L));
    }
}
