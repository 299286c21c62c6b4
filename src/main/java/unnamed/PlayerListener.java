package unnamed;

/** Told about a player's events. */
public interface PlayerListener {
    void onPositionChanged(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition);
}
