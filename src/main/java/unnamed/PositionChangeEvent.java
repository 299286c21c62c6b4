/*
 * Captures the reason and the old and new positions of a position change, and replays them to one
 * listener when invoked.
 */
package unnamed;

public final class PositionChangeEvent implements ListenerEvent {
    public final int reason;
    public final PlaybackPosition oldPosition;
    public final PlaybackPosition newPosition;

    public PositionChangeEvent(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition) {
        this.reason = reason;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public final void invoke(Object listener) {
        PlayerListener playerListener = (PlayerListener) listener;
        // Throws NullPointerException on a null listener before the callback is made.
        playerListener.getClass();
        playerListener.onPositionChanged(reason, oldPosition, newPosition);
    }
}
