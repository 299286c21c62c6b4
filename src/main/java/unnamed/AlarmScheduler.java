/*
 * Wraps AlarmManager for a single alarm aimed at PushAlarmReceiver: schedule either replaces it
 * with an inexact repeating alarm or removes it.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lantenex.shengjian.PushAlarmReceiver;

/** Keeps the alarm that wakes the push connection check; a triggerAt of 0 cancels it. */
public final class AlarmScheduler {
    private AlarmScheduler() {
    }

    public static void schedule(Context context, int type, long triggerAt, long interval) {
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        // Request code 0 and the same receiver intent on every call yield a matching
        // PendingIntent, so a new schedule replaces the old alarm and cancel finds it.
        PendingIntent intent = PendingIntent.getBroadcast(context, 0,
            new Intent(context, PushAlarmReceiver.class),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (triggerAt == 0L) {
            alarms.cancel(intent);
        } else {
            alarms.setInexactRepeating(type, triggerAt, interval, intent);
        }
    }
}
