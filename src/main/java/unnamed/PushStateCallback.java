package unnamed;

import com.lantenex.shengjian.MainActivity;

/**
 * Tells Dart on the background channel, on the main thread, that the push connection is ready
 * (true) or stopped (false); index is the merged-class case index (4).
 */
public final class PushStateCallback implements StateListener {
    public final int index;
    public final MainActivity activity;

    public PushStateCallback(int index, MainActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object state) {
        activity.mainHandler.post(() -> {
            NativeChannel channel = activity.backgroundChannel;
            if (channel != null) {
                channel.invokeMethod("pushState", state, null);
            }
        });
    }
}
