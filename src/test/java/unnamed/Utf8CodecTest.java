/*
 * Plain JUnit tests of Utf8Codec, run in both its modes, 0 and 1, and of Utf8Util. TEXT holds one
 * character of each UTF-8 length, 1 + 2 + 3 + 4 = 10 bytes, and is checked against the JDK's own
 * encoder. The tests cover encoding and decoding at an offset, rejection of invalid byte input,
 * the order in which an unpaired surrogate and a full buffer are reported, byte counting, and
 * which mode Utf8Util picks.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class Utf8CodecTest {
  private static final String TEXT = "a\u00e9\u20ac\ud83d\ude00"; // 1-, 2-, 3- and 4-byte forms

  @Test
  public void encodesAndDecodesInBothModes() throws Exception {
    byte[] expected = TEXT.getBytes(StandardCharsets.UTF_8);
    for (int mode = 0; mode <= 1; mode++) {
      Utf8Codec codec = new Utf8Codec(mode);
      byte[] out = new byte[14];
      // encode returns the position after the last byte written: offset 2 plus 10 bytes gives 12;
      // the last argument is the room available, 12 bytes from offset 2 up to the array's 14.
      assertEquals(2 + 10, codec.encode(TEXT, out, 2, 12));
      assertArrayEquals(expected, java.util.Arrays.copyOfRange(out, 2, 12));
      assertEquals(TEXT, codec.decode(out, 2, 10));
      assertEquals(3, codec.encode("abc", out, 0, 14));
      // Decoding takes an offset and a byte count, so 2 bytes of "abc" give "ab".
      assertEquals("ab", codec.decode(out, 0, 2));
    }
    // A real U+FFFD in the input decodes as itself in mode 1 and is not treated as an error.
    assertEquals("\ufffd", new Utf8Codec(1).decode("\ufffd".getBytes(StandardCharsets.UTF_8), 0, 3));
  }

  @Test
  public void refusesMalformedOverlongAndSurrogateBytes() {
    // Each array is malformed, overlong, an encoded surrogate or otherwise invalid, and every one
    // must throw MalformedInputException with "invalid UTF-8" in its message, in both modes.
    int[][] bad = {{0x80}, {0xc0, 0x80}, {0xe0, 0x80, 0x80}, {0xed, 0xa0, 0x80}, {0xf0, 0x80, 0x80, 0x80},
        {0xe2, 0x82}, {0xc3, 0x41}};
    for (int mode = 0; mode <= 1; mode++) {
      for (int[] ints : bad) {
        byte[] bytes = new byte[ints.length];
        for (int i = 0; i < ints.length; i++) {
          bytes[i] = (byte) ints[i];
        }
        Utf8Codec codec = new Utf8Codec(mode);
        MalformedInputException e = assertThrows(MalformedInputException.class, () -> codec.decode(bytes, 0, bytes.length));
        assertTrue(e.getMessage().contains("invalid UTF-8"));
      }
    }
    // Offset 4 plus 7 bytes runs past a 10-byte array, which must throw rather than be cut short.
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> new Utf8Codec(0).decode(new byte[10], 4, 7));
  }

  @Test
  public void reportsUnpairedSurrogateBeforeLackOfRoom() {
    for (int mode = 0; mode <= 1; mode++) {
      Utf8Codec codec = new Utf8Codec(mode);
      // The message must name index 1, where the unpaired high surrogate sits.
      UnpairedSurrogateException e = assertThrows(UnpairedSurrogateException.class,
          () -> codec.encode("a\ud800b", new byte[8], 0, 8));
      assertTrue(e.getMessage().contains("index 1"));
      // With only one byte of room, the unpaired surrogate must still be reported, not the lack of
      // room.
      assertThrows(UnpairedSurrogateException.class, () -> codec.encode("\ud800", new byte[1], 0, 1));
      // "é" needs 2 bytes but only 1 is available, so this case is a plain out-of-bounds error.
      assertThrows(ArrayIndexOutOfBoundsException.class, () -> codec.encode("\u00e9", new byte[1], 0, 1));
    }
  }

  @Test
  public void utf8LengthCountsBytesAndRefusesUnpairedSurrogate() {
    // 10 = 1 + 2 + 3 + 4 for TEXT, and 5 = 2 + 3 for "é€"; a low surrogate with no high one before
    // it must throw.
    assertEquals(10, Utf8Util.utf8Length(TEXT));
    assertEquals(5, Utf8Util.utf8Length("\u00e9\u20ac"));
    assertThrows(UnpairedSurrogateException.class, () -> Utf8Util.utf8Length("\u20ac\udc00x"));
  }

  @Test
  public void unsafeCodecIsPickedOffAndroid() {
    // A desktop JVM on x86 or 64-bit Arm has Unsafe with unaligned access and is not Android.
    assertEquals(1, Utf8Util.strategy.mode);
  }
}
