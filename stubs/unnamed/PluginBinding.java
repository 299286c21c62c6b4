/*
 * Stand-in for the Flutter engine (the engine can't be had here): what plugins bind to. Like the
 * engine, it makes the settings channel on its messenger when it starts.
 */
package unnamed;

public final class PluginBinding {
    public final EngineBinding engineBinding;
    public final SettingsChannel settingsChannel;

    public PluginBinding(EngineBinding engineBinding) {
        this.engineBinding = engineBinding;
        this.settingsChannel = new SettingsChannel(engineBinding.messenger);
    }
}
