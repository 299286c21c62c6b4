package unnamed;

/** The sub-menu a CameraListener is asked to open. */
public interface CameraFrame {
}
