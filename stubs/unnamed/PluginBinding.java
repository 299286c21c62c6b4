/*
 * Stand-in for the Flutter engine (the engine can't be had here): what plugins bind to.
 */
package unnamed;

public final class PluginBinding {
    public final EngineBinding engineBinding;

    public PluginBinding(EngineBinding engineBinding) {
        this.engineBinding = engineBinding;
    }
}
