package unnamed;

/** The input a SeekTracker reads: its read position, forward skips and the peek position reset. */
public interface SeekInput {
    long getPosition();

    void skipFully(int length);

    void resetPeekPosition();
}
