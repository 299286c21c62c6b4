package unnamed;

/** A camera error code. */
public class CameraFailure {
    public final int value;

    public CameraFailure(int value) {
        this.value = value;
    }
}
