package unnamed;

/** Turns a time in microseconds into the timestamp that the SegmentReader compares against. */
public interface TimeConverter {
    long getSeekPoint(long timeUs);
}
