/*
 * Stand-in for the Flutter engine's plugin binding (the engine can't be had here): the engine's
 * messenger and the application context.
 */
package unnamed;

import android.content.Context;

public final class EngineBinding {
    public final ChannelMessenger messenger;
    public final Context applicationContext;

    public EngineBinding(ChannelMessenger messenger, Context applicationContext) {
        this.messenger = messenger;
        this.applicationContext = applicationContext;
    }
}
