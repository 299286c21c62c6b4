package unnamed;

/** What is known about a camera device; mode 0 means its buffer is empty. */
public interface DeviceInfo {
    int getMode();
}
