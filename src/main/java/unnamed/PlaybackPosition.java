package unnamed;

/** A playback position that a PositionChangeEvent reports. */
public interface PlaybackPosition {
}
