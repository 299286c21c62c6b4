package unnamed;

/**
 * Wraps a PlaybackLoop and decides whether a flush message is posted to its handler.
 */
public final class FlowController {
    public final PlaybackLoop controller;

    public FlowController(PlaybackLoop c) {
        this.controller = c;
    }

    // Posts message 2 to the loop's handler when scheduling is enabled or a wakeup is pending.
    public final void flushPending() {
        PlaybackLoop controller = this.controller;
        boolean live;
        if (controller.schedulingEnabled) {
            // With scheduling enabled the scheduler must be non-null, since getClass() throws
            // otherwise; the wakeup flag is then ignored.
            controller.scheduler.getClass();
            live = true;
        } else {
            live = controller.pendingWakeup;
        }
        if (live) {
            controller.handler.sendEmptyMessage(2);
        }
    }
}
