package unnamed;

/** Holds the byte position that a seek asks the caller to move the input to. */
public final class SeekPosition {
    public long position;
}
