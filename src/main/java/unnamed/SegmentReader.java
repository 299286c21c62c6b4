package unnamed;

/** Reads the input at its position and tells where the seek point lies from there. */
public interface SegmentReader {
    void reset();

    SegmentResult read(SeekInput input, long seekPoint);
}
