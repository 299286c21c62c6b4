package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.lantenex.shengjian.BackgroundService;
import com.lantenex.shengjian.R;

import java.util.Arrays;

/** The notification channels the app posts to, and the service-start hand-over rule. */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    public static void createChannels(Context context, NotificationManager manager) {
        NotificationChannel connection = new NotificationChannel("connection",
            context.getString(R.string.channel_connection), NotificationManager.IMPORTANCE_LOW);
        connection.setShowBadge(false);
        NotificationChannel messages = new NotificationChannel("messages",
            context.getString(R.string.channel_messages), NotificationManager.IMPORTANCE_HIGH);
        NotificationChannel quiet = new NotificationChannel("messages-quiet",
            context.getString(R.string.channel_messages_quiet), NotificationManager.IMPORTANCE_LOW);
        quiet.setSound(null, null);
        // The service plays the ringtone and vibrates itself.
        NotificationChannel calls = new NotificationChannel("incoming-calls",
            context.getString(R.string.channel_calls), NotificationManager.IMPORTANCE_HIGH);
        calls.setSound(null, null);
        calls.enableVibration(false);
        NotificationChannel notices = new NotificationChannel("service-notices",
            context.getString(R.string.channel_notices), NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannels(Arrays.asList(connection, messages, quiet, calls, notices));
    }

    /**
     * Whether a service start is still in flight: pendingStateTime is set and onStartCommand has
     * not consumed it yet. A newer state then goes to pendingState instead of a second start.
     */
    public static boolean isRestricted() {
        return BackgroundService.pendingStateTime != 0L;
    }
}
