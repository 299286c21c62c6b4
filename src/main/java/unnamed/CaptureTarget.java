package unnamed;

/** A use case attached to a camera device; state is its current session state. */
public abstract class CaptureTarget {
    public Object state;

    /** The device the use case is attached to, or null. */
    public abstract PlayerApi getDevice();

    /** Applies the current state to the device. */
    public abstract void refresh();
}
