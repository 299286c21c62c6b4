package unnamed;

/** The shared device configs. */
public final class DeviceConfigs {
    /** The config of a device that was given none. */
    public static final DeviceConfig defaultConfig = new DeviceConfig() {
    };

    private DeviceConfigs() {
    }
}
