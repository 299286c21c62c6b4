/*
 * Unit tests for the IoUtils static helpers, two iterators and a binary search, each checked on
 * normal input and on edge cases such as null, empty, short or exhausted input.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.Test;

public class IoUtilsTest {
  @Test
  public void closeQuietlyDropsCheckedFailuresOnly() {
    // Null is ignored and an IOException from close is swallowed, but an unchecked exception still
    // propagates.
    IoUtils.closeQuietly(null);
    IoUtils.closeQuietly(() -> {
      throw new IOException("dropped");
    });
    assertThrows(IllegalStateException.class, () -> IoUtils.closeQuietly(() -> {
      throw new IllegalStateException();
    }));
  }

  @Test
  public void toLongArrayWidensIntsAndKeepsLongs() {
    assertArrayEquals(new long[] {1, -2}, IoUtils.toLongArray(new int[] {1, -2}));
    long[] longs = {3};
    // A long array comes back as the same instance; input that is not an array yields null.
    assertSame(longs, IoUtils.toLongArray(longs));
    assertNull(IoUtils.toLongArray("text"));
  }

  @Test
  public void copiesExactCountAndFailsOnShortRead() throws IOException {
    byte[] data = new byte[10000];
    Arrays.fill(data, (byte) 7);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Only 9000 of the 10000 bytes are copied, so copyExact stops at the count rather than
    // draining the source; asking for 10 from a 5-byte source throws IllegalStateException.
    IoUtils.copyExact(new ByteArrayInputStream(data)::read, out::write, 9000);
    assertEquals(9000, out.size());
    ByteArrayInputStream shortSource = new ByteArrayInputStream(new byte[5]);
    assertThrows(IllegalStateException.class, () -> IoUtils.copyExact(shortSource::read, out::write, 10));

    ByteArrayOutputStream copy = new ByteArrayOutputStream();
    IoUtils.copyStream(new ByteArrayInputStream(data), copy);
    assertArrayEquals(data, copy.toByteArray());
  }

  @Test
  public void hasPrefix() {
    byte[] bytes = {1, 2, 3};
    assertTrue(IoUtils.hasPrefix(bytes, new byte[] {1, 2}));
    // An empty prefix matches; a prefix that differs, one longer than the array, or null does not.
    assertTrue(IoUtils.hasPrefix(bytes, new byte[0]));
    assertFalse(IoUtils.hasPrefix(bytes, new byte[] {1, 3}));
    assertFalse(IoUtils.hasPrefix(bytes, new byte[] {1, 2, 3, 4}));
    assertFalse(IoUtils.hasPrefix(bytes, null));
  }

  private static List<Object> lines(String text) {
    List<Object> lines = new ArrayList<>();
    new LineIterator(text).forEachRemaining(lines::add);
    return lines;
  }

  @Test
  public void lineIteratorSplitsOnEachSeparator() {
    // \n, \r\n and a lone \r each end one line; a trailing separator leaves an empty last line,
    // and empty text gives one empty line.
    assertEquals(Arrays.asList("a", "b", "c", "d"), lines("a\nb\r\nc\rd"));
    assertEquals(Arrays.asList("x", ""), lines("x\n"));
    assertEquals(Arrays.asList(""), lines(""));
    LineIterator it = new LineIterator("one");
    assertThrows(UnsupportedOperationException.class, it::remove);
    it.next();
    assertThrows(NoSuchElementException.class, it::next);
  }

  @Test
  public void singleValueIteratorGivesOneValue() {
    SingleValueIterator it = new SingleValueIterator("v");
    assertTrue(it.hasNext());
    assertEquals("v", it.next());
    assertFalse(it.hasNext());
    assertThrows(NoSuchElementException.class, it::next);
  }

  @Test
  public void binarySearchFindsValuePlusOneOrInsertionPoint() {
    // None of the probes is in the keys 10, 20, 30, and each returns the index where it would be
    // inserted: 14 and 19 fall between 10 and 20 and give 1, 0 gives 0 and 40 gives 3.
    IndexTable table = new IndexTable(new int[3], new int[] {10, 20, 30});
    assertEquals(1, SearchUtil.binarySearch(table, 19));
    assertEquals(1, SearchUtil.binarySearch(table, 14));
    assertEquals(0, SearchUtil.binarySearch(table, 0));
    assertEquals(3, SearchUtil.binarySearch(table, 40));
  }
}
