package unnamed;

/** Receives a device's use-case state changes (no calls of its own here). */
public interface DeviceCallback {
}
