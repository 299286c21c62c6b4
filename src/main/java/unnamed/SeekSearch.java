package unnamed;

/**
 * State of one binary search for a seek point: the byte range [lowPosition, highPosition] with
 * the timestamps at its ends, the stream's end position, and the next position to look at.
 */
public final class SeekSearch {
    public long targetTimeUs;
    public long seekPoint;
    public long lowPosition;
    public long highPosition;
    public long lowTimeUs;
    public long highTimeUs;
    public long endPosition;
    public long estimatedPosition;

    public SeekSearch(long targetTimeUs, long seekPoint, long startPosition, long endPosition, long startTimeUs, long endTimeUs) {
        this.targetTimeUs = targetTimeUs;
        this.seekPoint = seekPoint;
        this.lowPosition = startPosition;
        this.highPosition = endPosition;
        this.lowTimeUs = startTimeUs;
        this.highTimeUs = endTimeUs;
        this.endPosition = endPosition;
        this.estimatedPosition = estimate(seekPoint, startTimeUs, endTimeUs, startPosition, endPosition, endPosition);
    }

    /**
     * Places the seek point between the bounds in proportion to time, kept at least at
     * lowPosition and before both highPosition and endPosition.
     */
    public static long estimate(long seekPoint, long lowTimeUs, long highTimeUs, long lowPosition, long highPosition, long endPosition) {
        if (lowPosition + 1 >= highPosition || lowTimeUs + 1 >= highTimeUs) {
            return lowPosition;
        }
        double bytesPerTime = (double) (highPosition - lowPosition) / (highTimeUs - lowTimeUs);
        long estimated = lowPosition + (long) ((seekPoint - lowTimeUs) * bytesPerTime);
        return Math.max(lowPosition, Math.min(estimated, Math.min(highPosition, endPosition) - 1));
    }
}
