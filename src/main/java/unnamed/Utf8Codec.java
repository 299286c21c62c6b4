/*
 * Encodes and decodes UTF-8 between strings and byte-array ranges in one of two ways chosen by
 * mode. Mode 0 walks bytes and chars by hand, checking every sequence. Any other mode relies on
 * the platform String and charset code plus UnsafeUtil writes. Decoding rejects malformed input
 * with MalformedInputException; encoding writes into a caller-sized region and throws on lone
 * surrogates or lack of room. getInstance hands out a CharsetCoder through a shared ResourceCache
 * created on first use.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class Utf8Codec {
    /**
     * Created on the first getInstance call and shared by all callers; guarded by the class lock.
     */
    public static ResourceCache cache;
    /**
     * 0 selects the hand-written paths in decode and encode; every other value selects the
     * platform-backed ones.
     */
    public final int mode;

    public Utf8Codec(int mode) {
        this.mode = mode;
    }

    /**
     * Both the method modifier and the inner block lock Utf8Codec.class, so cache creation and
     * lookup happen under one lock; a fresh CoderKey is the lookup key on every call.
     */
    public static synchronized CharsetCoder getInstance() {
        CoderKey coderKey = new CoderKey();
        CharsetCoder charsetCoder;
        synchronized (Utf8Codec.class) {
            if (cache == null) {
                cache = new ResourceCache(1);
            }
            charsetCoder = (CharsetCoder) cache.get(coderKey);
        }
        return charsetCoder;
    }

    // Mode 0 decodes by hand; any other mode uses the platform decoder and rejects
    // replacement characters that do not round-trip to the input bytes.
    public final java.lang.String decode(byte[] bytes, int index, int size) throws MalformedInputException {
        switch (this.mode) {
            case 0: {
                // The OR of three ints is negative exactly when one of them is; for example length
                // 10, index 4, size 7 gives 10 - 4 - 7 = -1 and throws.
                if ((index | size | (bytes.length - index) - size) < 0) {
                    throw new java.lang.ArrayIndexOutOfBoundsException(java.lang.String.format("buffer length=%d, index=%d, size=%d", java.lang.Integer.valueOf(bytes.length), java.lang.Integer.valueOf(index), java.lang.Integer.valueOf(size)));
                }
                int limit = size + index;
                // size chars always suffice: each byte yields at most one char, and four bytes
                // yield only two.
                char[] chars = new char[size];
                int count = 0;
                // Fast path copies the leading ASCII run; a negative signed byte marks the first
                // non-ASCII byte.
                while (index < limit) {
                    byte first = bytes[index];
                    if (first < 0) {
                        break;
                    }
                    index++;
                    chars[count] = (char) first;
                    count++;
                }
                while (index < limit) {
                    int next = index + 1;
                    byte lead = bytes[index];
                    // After a multi-byte sequence, an ASCII byte starts another run, which the
                    // inner loop copies without the branch tests.
                    if (lead >= 0) {
                        int afterLead = count + 1;
                        chars[count] = (char) lead;
                        count = afterLead;
                        index = next;
                        while (index < limit) {
                            byte ascii = bytes[index];
                            if (ascii < 0) {
                                break;
                            }
                            index++;
                            chars[count] = (char) ascii;
                            count++;
                        }
                    } else if (lead < -32) {
                        // A two-byte lead with no byte after it means the input ended early.
                        if (next >= limit) {
                            throw MalformedInputException.invalidUtf8();
                        }
                        index += 2;
                        byte second = bytes[next];
                        count++;
                        // Below -62 means 0x80..0xC1, continuation bytes or overlong leads; count
                        // was bumped first, so the char goes to count - 1.
                        if (lead < -62 || Utf8Utils.isNotTrailingByte(second)) {
                            throw MalformedInputException.invalidUtf8();
                        }
                        // Example: C3 A9 gives (3 << 6) | 0x29 = 0xE9, é.
                        chars[count - 1] = (char) (((lead & 31) << 6) | (second & 63));
                    } else if (lead < -16) {
                        // Two more bytes are needed, so next must be at most limit - 2.
                        if (next >= limit - 1) {
                            throw MalformedInputException.invalidUtf8();
                        }
                        int thirdIndex = index + 2;
                        byte second = bytes[next];
                        index += 3;
                        byte third = bytes[thirdIndex];
                        count++;
                        // After E0 the second byte must be at least 0xA0, ruling out overlong
                        // forms; after ED it must be below 0xA0, so no surrogate code point is
                        // produced.
                        if (Utf8Utils.isNotTrailingByte(second) || ((lead == -32 && second < -96) || ((lead == -19 && second >= -96) || Utf8Utils.isNotTrailingByte(third)))) {
                            throw MalformedInputException.invalidUtf8();
                        }
                        // Example: E2 82 AC gives (2 << 12) | (2 << 6) | 0x2C = 0x20AC, the euro
                        // sign.
                        chars[count - 1] = (char) (((second & 63) << 6) | ((lead & 15) << 12) | (third & 63));
                    } else {
                        // Leads 0xF0..0xFF start four-byte sequences that become a surrogate pair;
                        // three more bytes are needed, so next must be at most limit - 3.
                        if (next >= limit - 2) {
                            throw MalformedInputException.invalidUtf8();
                        }
                        byte second = bytes[next];
                        int fourthIndex = index + 3;
                        byte third = bytes[index + 2];
                        index += 4;
                        byte fourth = bytes[fourthIndex];
                        count += 2;
                        // The shift test folds lead and second byte into one range check. F0 90
                        // gives 0 and passes, F0 80 (overlong) gives -1, F4 90 (above U+10FFFF)
                        // gives 1, and leads from F5 up fail for every second byte, so only
                        // U+10000..U+10FFFF survive.
                        if (Utf8Utils.isNotTrailingByte(second) || ((second + 112) + (lead << 28)) >> 30 != 0 || Utf8Utils.isNotTrailingByte(third) || Utf8Utils.isNotTrailingByte(fourth)) {
                            throw MalformedInputException.invalidUtf8();
                        }
                        int codePoint = ((second & 63) << 12) | ((lead & 7) << 18) | ((third & 63) << 6) | (fourth & 63);
                        // The high surrogate is 0xD7C0 + (cp >>> 10), which equals 0xD800 + ((cp -
                        // 0x10000) >>> 10); the low one is 0xDC00 plus the low ten bits. Example:
                        // U+1F600 gives D83D and DE00.
                        chars[count - 2] = (char) ((codePoint >>> 10) + 55232);
                        chars[count - 1] = (char) ((codePoint & 1023) + 56320);
                    }
                }
                return new java.lang.String(chars, 0, count);
            }
            default: {
                java.lang.String decoded = new java.lang.String(bytes, index, size, StandardCharsets.UTF_8);
                // The platform decoder turns malformed input into U+FFFD. The text is accepted if
                // it has no U+FFFD, or if re-encoding gives back exactly the input range, meaning
                // the U+FFFD was genuinely present.
                if (decoded.indexOf(65533) < 0 || java.util.Arrays.equals(decoded.getBytes(StandardCharsets.UTF_8), java.util.Arrays.copyOfRange(bytes, index, size + index))) {
                    return decoded;
                }
                throw MalformedInputException.invalidUtf8();
            }
        }
    }

    /**
     * Writes str as UTF-8 into bytes from offset within size bytes, and returns the index just
     * past the last byte written, not the byte count.
     */
    public final int encode(java.lang.String str, byte[] bytes, int offset, int size) {
        switch (this.mode) {
            case 0: {
                int length = str.length();
                int limit = offset + size;
                int out = 0;
                int charIndex = 0;
                // ASCII fast path: out is offset + charIndex, and the loop also stops once the
                // region is full.
                while (charIndex < length && (out = charIndex + offset) < limit) {
                    char ascii = str.charAt(charIndex);
                    if (ascii >= 128) {
                        break;
                    }
                    bytes[out] = (byte) ascii;
                    charIndex++;
                }
                // The whole string was ASCII and fit, so the end index is offset + length.
                if (charIndex == length) {
                    return offset + length;
                }
                int position = offset + charIndex;
                while (charIndex < length) {
                    char c = str.charAt(charIndex);
                    // Each branch needs room for its full sequence; a char without room falls
                    // through to the last branch.
                    if (c < 128 && position < limit) {
                        bytes[position] = (byte) c;
                        position++;
                    } else if (c < 2048 && position <= limit - 2) {
                        int second = position + 1;
                        bytes[position] = (byte) ((c >>> 6) | 960);
                        position += 2;
                        bytes[second] = (byte) (128 | (c & 63));
                    } else if ((c < 55296 || 57343 < c) && position <= limit - 3) {
                        bytes[position] = (byte) ((c >>> 12) | 480);
                        int third = position + 2;
                        bytes[position + 1] = (byte) (((c >>> 6) & 63) | 128);
                        position += 3;
                        bytes[third] = (byte) (128 | (c & 63));
                    } else {
                        // Only surrogates reach here with four bytes of room, since any other char
                        // would have taken an earlier branch; a valid pair becomes four bytes and
                        // consumes both chars.
                        if (position <= limit - 4) {
                            int next = charIndex + 1;
                            if (next != str.length()) {
                                char low = str.charAt(next);
                                if (Character.isSurrogatePair(c, low)) {
                                    int codePoint = Character.toCodePoint(c, low);
                                    // Example: D83D DE00 is U+1F600 and writes F0 9F 98 80.
                                    bytes[position] = (byte) ((codePoint >>> 18) | 240);
                                    bytes[position + 1] = (byte) (((codePoint >>> 12) & 63) | 128);
                                    int fourth = position + 3;
                                    bytes[position + 2] = (byte) (((codePoint >>> 6) & 63) | 128);
                                    position += 4;
                                    bytes[fourth] = (byte) ((codePoint & 63) | 128);
                                    charIndex = next + 1;
                                    continue;
                                }
                                charIndex = next;
                            }
                            throw new UnpairedSurrogateException(--charIndex, length);
                        }
                        // Out of room: a lone surrogate is still reported as such, and anything
                        // else throws ArrayIndexOutOfBoundsException naming the char and position.
                        if (55296 <= c && c <= 57343) {
                            int next = charIndex + 1;
                            if (next == str.length() || !Character.isSurrogatePair(c, str.charAt(next))) {
                                throw new UnpairedSurrogateException(charIndex, length);
                            }
                        }
                        throw new java.lang.ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + position);
                    }
                    charIndex++;
                }
                return position;
            }
            default: {
                long position = offset;
                long limit = size + position;
                int length = str.length();
                // Every char needs at least one byte, so a string longer than size cannot fit; the
                // second test keeps offset + size within the array.
                if (length > size || bytes.length - size < offset) {
                    throw new java.lang.ArrayIndexOutOfBoundsException("Failed writing " + str.charAt(length - 1) + " at index " + (offset + size));
                }
                int charIndex = 0;
                char ascii;
                // No limit check is needed in this run because length <= size was just verified.
                while (charIndex < length && (ascii = str.charAt(charIndex)) < 128) {
                    UnsafeUtil.putByte(bytes, position, (byte) ascii);
                    charIndex++;
                    position++;
                }
                if (charIndex != length) {
                    // Same branch structure and bit layout as mode 0, writing through
                    // UnsafeUtil.putByte with long positions.
                    while (charIndex < length) {
                        char c = str.charAt(charIndex);
                        if (c < 128 && position < limit) {
                            UnsafeUtil.putByte(bytes, position, (byte) c);
                            position++;
                        } else if (c < 2048 && position <= limit - 2) {
                            long second = position + 1;
                            UnsafeUtil.putByte(bytes, position, (byte) ((c >>> 6) | 960));
                            position += 2;
                            UnsafeUtil.putByte(bytes, second, (byte) (128 | (c & 63)));
                        } else if ((c < 55296 || 57343 < c) && position <= limit - 3) {
                            UnsafeUtil.putByte(bytes, position, (byte) ((c >>> 12) | 480));
                            long third = position + 2;
                            UnsafeUtil.putByte(bytes, position + 1, (byte) (((c >>> 6) & 63) | 128));
                            UnsafeUtil.putByte(bytes, third, (byte) (128 | (c & 63)));
                            position += 3;
                        } else {
                            if (position <= limit - 4) {
                                int next = charIndex + 1;
                                if (next != length) {
                                    char low = str.charAt(next);
                                    if (Character.isSurrogatePair(c, low)) {
                                        int codePoint = Character.toCodePoint(c, low);
                                        UnsafeUtil.putByte(bytes, position, (byte) ((codePoint >>> 18) | 240));
                                        UnsafeUtil.putByte(bytes, position + 1, (byte) (((codePoint >>> 12) & 63) | 128));
                                        long fourth = position + 3;
                                        UnsafeUtil.putByte(bytes, position + 2, (byte) (((codePoint >>> 6) & 63) | 128));
                                        position += 4;
                                        UnsafeUtil.putByte(bytes, fourth, (byte) ((codePoint & 63) | 128));
                                        charIndex = next + 1;
                                        continue;
                                    }
                                    charIndex = next;
                                }
                                throw new UnpairedSurrogateException(--charIndex, length);
                            }
                            if (55296 <= c && c <= 57343) {
                                int next = charIndex + 1;
                                if (next == length || !Character.isSurrogatePair(c, str.charAt(next))) {
                                    throw new UnpairedSurrogateException(charIndex, length);
                                }
                            }
                            throw new java.lang.ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + position);
                        }
                        charIndex++;
                    }
                }
                // Returns the end index as an int, like mode 0.
                return (int) position;
            }
        }
    }
}
