/*
 * Stand-in for the Flutter engine's host activity (the engine can't be had here). onCreate makes
 * the engine, a messenger and its binding, and hands it to configureFlutterEngine; onDestroy hands
 * it to cleanUpFlutterEngine and then drops every channel handler, as a destroyed engine would.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class FlutterHostActivity extends Activity {
    public EngineFragment flutterFragment;
    public PluginBinding flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new PluginBinding(new EngineBinding(new ChannelMessenger(), getApplicationContext()));
        configureFlutterEngine(flutterEngine);
    }

    @Override
    protected void onDestroy() {
        cleanUpFlutterEngine(flutterEngine);
        flutterEngine.engineBinding.messenger.handlers.clear();
        super.onDestroy();
    }

    public FragmentLookup fragmentManager() {
        return new FragmentLookup();
    }

    public void configureFlutterEngine(PluginBinding flutterEngine) {
    }

    public void cleanUpFlutterEngine(PluginBinding flutterEngine) {
    }
}
