/*
 * Player contract that joins DeviceHandle and DeviceCallback. Implementers must supply release,
 * the internal control and info objects, and the source setters. The defaults leave the optional
 * features inert: disabled, always ready, no-op setters and the shared default config.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public interface PlayerApi extends DeviceHandle, DeviceCallback {
    FutureResult release();

    DeviceControl getControlInternal();

    DeviceInfo getInfoInternal();

    void setMediaSources(ArrayList mediaSources);

    void addSources(Collection mediaSources);

    default DeviceConfig getSettings() {
        return DeviceConfigs.defaultConfig;
    }

    default void setListener(DeviceConfig mediaSourceEventListener) {
    }

    default void setSmooth(boolean smoothMode) {
    }

    default boolean isEnabled() {
        return false;
    }

    default void reset() {
    }

    default boolean isReady() {
        return true;
    }

    default void setPaused(boolean paused) {
    }

    @Override
    default DeviceControl getControl() {
        // getControl and getInfo simply delegate to the internal accessors.
        return getControlInternal();
    }

    @Override
    default DeviceInfo getInfo() {
        return getInfoInternal();
    }

    default boolean isEmptyBuffer() {
        // The buffer counts as empty when the info mode is 0.
        return getInfo().getMode() == 0;
    }
}
