package unnamed;

import android.content.Context;

/** Keeps the alarm that wakes the push connection check. */
public final class AlarmScheduler {
    private AlarmScheduler() {
    }

    public static void schedule(Context context, int type, long triggerAt, long interval) {
    }
}
