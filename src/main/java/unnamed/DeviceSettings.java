package unnamed;

/** A camera's setting, read as text ("1" picks the camera the video quality override is for). */
public interface DeviceSettings {
    String getValue();
}
