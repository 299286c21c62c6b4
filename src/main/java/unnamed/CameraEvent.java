package unnamed;

/** The callback a CameraListener is given. */
public interface CameraEvent {
}
