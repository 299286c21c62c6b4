package unnamed;

import android.os.Handler;

/** The playback loop's state that FlowController reads, and the handler it posts to. */
public class PlaybackLoop {
    public final Handler handler;
    public boolean schedulingEnabled;
    /** Set while scheduling is enabled. */
    public Object scheduler;
    public boolean pendingWakeup;

    public PlaybackLoop(Handler handler) {
        this.handler = handler;
    }
}
