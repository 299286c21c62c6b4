package unnamed;

/**
 * What a SegmentReader found: type 0 the seek point is at position; -1 it lies before the segment
 * that starts at position with time timeUs; -2 it lies after the segment ending at position with
 * time timeUs; -3 nothing usable was found.
 */
public final class SegmentResult {
    public final int type;
    public final long timeUs;
    public final long position;

    public SegmentResult(int type, long timeUs, long position) {
        this.type = type;
        this.timeUs = timeUs;
        this.position = position;
    }
}
