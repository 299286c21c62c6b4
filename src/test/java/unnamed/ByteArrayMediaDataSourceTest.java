/*
 * Checks that a byte-array media source reports its length and copies reads into a buffer at a
 * given offset. Reads that run past the end are shortened, and a read at the end returns -1.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ByteArrayMediaDataSourceTest {
  @Test
  public void servesBytesClippedToTheEnd() {
    ByteArrayMediaDataSource source = new ByteArrayMediaDataSource(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
    assertEquals(10L, source.getSize());
    byte[] buffer = new byte[6];
    assertEquals(3, source.readAt(2L, buffer, 1, 3));
    assertArrayEquals(new byte[] {0, 2, 3, 4, 0, 0}, buffer);
    // From position 8 only two of the ten bytes remain, so the five requested shrink to 2, and
    // byte 9 lands in slot 1.
    assertEquals(2, source.readAt(8L, buffer, 0, 5));
    assertEquals(9, buffer[1]);
    assertEquals(-1, source.readAt(10L, buffer, 0, 1));
  }
}
