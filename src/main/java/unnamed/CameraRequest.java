package unnamed;

/** One item of the menu, as CameraListener and ItemDataHolder handle it. */
public interface CameraRequest {
}
