package unnamed;

/** Controls a camera device. */
public interface DeviceControl {
}
