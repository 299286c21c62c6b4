package unnamed;

/** The byte and time range a SeekTracker searches, and how it turns times into seek points. */
public final class SeekBounds {
    public final TimeConverter seekPoints;
    public final long startPosition;
    public final long endPosition;
    public final long durationUs;
    public final long startTimeUs;
    public final long endTimeUs;

    public SeekBounds(TimeConverter seekPoints, long startPosition, long endPosition, long durationUs, long startTimeUs, long endTimeUs) {
        this.seekPoints = seekPoints;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.durationUs = durationUs;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
