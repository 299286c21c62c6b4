package unnamed;

/** A state of a camera. */
public abstract class CameraStateBase {
}
