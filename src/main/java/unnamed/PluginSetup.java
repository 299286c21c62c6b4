package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesApiRegistrar;

/** Registers the plugins the app carries with an engine: the shared preferences API. */
public final class PluginSetup {
    private PluginSetup() {
    }

    public static void register(PluginBinding engine) {
        EngineBinding binding = engine.engineBinding;
        SharedPreferencesApiRegistrar.setUp(binding.messenger,
            new SharedPreferencesApiRegistrar(new PrefsStore(binding.applicationContext)));
    }
}
