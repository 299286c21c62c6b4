package unnamed;

/** A camera device as its users see it. */
public interface DeviceHandle {
    DeviceControl getControl();

    DeviceInfo getInfo();
}
