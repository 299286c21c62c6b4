package unnamed;

/** The menu a CameraListener is set up with and told about. */
public interface CameraSession {
}
