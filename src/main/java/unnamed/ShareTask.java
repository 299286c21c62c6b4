package unnamed;

import android.content.Intent;

/** Builds a share from the intent off the main thread, then tells the share callback. */
public final class ShareTask implements Runnable {
    public final IncomingShareHandler handler;
    public final int index;
    public final Intent intent;

    /** index is the merged-class case index. */
    public ShareTask(IncomingShareHandler handler, int index, Intent intent) {
        this.handler = handler;
        this.index = index;
        this.intent = intent;
    }

    @Override
    public void run() {
        handler.createShare(intent);
        handler.shareCallbacks.invoke();
    }
}
