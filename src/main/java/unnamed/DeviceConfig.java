package unnamed;

/** A camera device's configuration. */
public interface DeviceConfig {
}
