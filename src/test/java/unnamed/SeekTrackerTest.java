package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SeekTrackerTest {
  /** An input over a stream of 1000-byte frames whose timestamps are half their byte position. */
  static final class Input implements SeekInput {
    long position;
    int seeks;
    int skips;

    @Override public long getPosition() {
      return position;
    }

    @Override public void skipFully(int length) {
      position += length;
      skips += length > 0 ? 1 : 0;
    }

    @Override public void resetPeekPosition() {
    }
  }

  static final class Reader implements SegmentReader {
    int resets;
    Integer forcedType;

    @Override public void reset() {
      resets++;
    }

    @Override public SegmentResult read(SeekInput input, long seekPoint) {
      long frame = (input.getPosition() + 999) / 1000 * 1000;
      long time = frame / 2;
      if (forcedType != null) {
        return new SegmentResult(forcedType, time, frame);
      }
      if (time > seekPoint) {
        return new SegmentResult(-1, time, input.getPosition());
      }
      return time + 500 <= seekPoint ? new SegmentResult(-2, time, frame + 1000) : new SegmentResult(0, time, frame);
    }
  }

  private final Reader reader = new Reader();
  // The bounds claim twice the real duration, so the search must correct its estimates.
  private final SeekTracker tracker = new SeekTracker(t -> t, reader, 0, 1_000_000, 1_000_000, 0, 1_000_000, 1000);

  /** Runs the search as a player does: it moves the input on each seek request until the search ends. */
  private static long seek(SeekTracker tracker, Input input) {
    SeekPosition holder = new SeekPosition();
    while (tracker.searchState != null && tracker.seekInternal(input, holder) == 1) {
      input.position = holder.position;
      input.seeks++;
    }
    return input.position;
  }

  @Test
  public void narrowsToTheFrameHoldingTheTarget() {
    Input input = new Input();
    tracker.prepareSearch(400_000);
    SeekSearch search = tracker.searchState;
    tracker.prepareSearch(400_000);
    assertSame(search, tracker.searchState);
    assertEquals(800_000, seek(tracker, input));
    assertTrue(input.seeks >= 1); // the first estimate is more than 256 KiB ahead
    assertTrue(input.skips >= 1); // later ones are close enough to skip to
    assertNull(tracker.searchState);
    assertEquals(1, reader.resets);
  }

  @Test
  public void stopsWhenTheRangeIsSmallEnough() {
    SeekTracker wide = new SeekTracker(t -> t, reader, 5000, 5600, 600, 0, 600, 1000);
    Input input = new Input();
    wide.prepareSearch(300);
    assertEquals(5000, seek(wide, input));
    assertEquals(1, input.seeks);
  }

  @Test
  public void endsOnNoResultAndRefusesUnknownType() {
    Input input = new Input();
    reader.forcedType = -3;
    tracker.prepareSearch(100_000);
    long estimate = tracker.searchState.estimatedPosition;
    assertEquals(estimate, seek(tracker, input));
    reader.forcedType = 5;
    tracker.prepareSearch(100_000);
    SeekPosition holder = new SeekPosition();
    assertThrows(IllegalStateException.class, () -> tracker.seekInternal(input, holder));
  }

  @Test
  public void readUInt32IsBigEndian() {
    assertEquals(258, SeekTracker.readUInt32(1, new byte[] {9, 0, 0, 1, 2}));
    assertEquals(-2, SeekTracker.readUInt32(0, new byte[] {-1, -1, -1, -2}));
  }
}
