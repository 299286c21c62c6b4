package unnamed;

import com.lantenex.shengjian.BackgroundService;

/** Stops the ringing when the call notification times out; index is the merged-class case index. */
public final class RingTimeoutTask implements Runnable {
    public final int index;
    public final BackgroundService service;

    public RingTimeoutTask(int index, BackgroundService service) {
        this.index = index;
        this.service = service;
    }

    @Override
    public void run() {
        service.stopRinging();
    }
}
