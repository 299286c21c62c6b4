/*
 * Keeps a small rolling text log of push events in the app's files directory, and builds a
 * diagnostic report from device, power, notification and service state followed by that log. LOCK
 * serialises every file access and every use of TIME_FORMAT, since SimpleDateFormat is not
 * thread-safe, so appendLog and buildReport can run from different threads. Failures to read or
 * write the log are swallowed, so appending never throws to callers.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class PushDebugLog {
    public static final java.lang.Object LOCK = new java.lang.Object();
    /**
     * Month-day and 24-hour time with no year, formatted with a fixed US locale.
     */
    public static final java.text.SimpleDateFormat TIME_FORMAT = new java.text.SimpleDateFormat("MM-dd HH:mm:ss", java.util.Locale.US);

    public static void appendLog(android.content.Context context, java.lang.String message) {
        synchronized (LOCK) {
            try {
                // The file is read whole and rewritten on each call, so cost grows with its size,
                // which the trim keeps bounded.
                java.io.File file = new java.io.File(context.getFilesDir(), "push-log.txt");
                java.util.Collection lines;
                if (file.exists()) {
                    java.util.List existing = FilesKt.readLines(file, StandardCharsets.UTF_8);
                    int size = existing.size();
                    // Keep at most the last 499 existing lines before the new entry is added.
                    if (499 >= size) {
                        lines = CollectionsKt.toList(existing);
                    } else {
                        java.util.ArrayList tail = new java.util.ArrayList(499);
                        // Example: 700 existing lines gives i from 201 to 699, that is 499 lines;
                        // with the new entry the file then holds 500.
                        for (int i = size - 499; i < size; i++) {
                            tail.add(existing.get(i));
                        }
                        lines = tail;
                    }
                } else {
                    lines = CollectionsKt.emptyList();
                }
                // Each entry is "time pid message"; joinToString uses a newline both as separator
                // and as postfix, so the written file ends with a newline. Messages are not
                // escaped, so one containing newlines becomes several lines and counts toward the
                // cap.
                FilesKt.writeText(file, CollectionsKt.joinToString(CollectionsKt.plus(lines, TIME_FORMAT.format(new java.util.Date()) + " " + android.os.Process.myPid() + " " + message), "\n", "", "\n", -1, "...", null), StandardCharsets.UTF_8);
            } catch (java.lang.Exception unused) {
            }
        }
    }

    public static java.lang.String buildReport(android.content.Context context) {
        android.os.PowerManager powerManager = (android.os.PowerManager) context.getSystemService(android.os.PowerManager.class);
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(android.app.NotificationManager.class);
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        java.lang.String manufacturer = android.os.Build.MANUFACTURER;
        java.lang.String model = android.os.Build.MODEL;
        java.lang.String release = android.os.Build.VERSION.RELEASE;
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        sb.append(manufacturer + " " + model + ", Android " + release + " (API " + sdkInt + ")");
        sb.append('\n');
        java.lang.Object lock = LOCK;
        java.lang.String now;
        // Formatted under LOCK because TIME_FORMAT is shared with appendLog.
        synchronized (lock) {
            now = TIME_FORMAT.format(new java.util.Date());
        }
        int myPid = android.os.Process.myPid();
        sb.append("now " + now + ", pid " + myPid);
        sb.append('\n');
        sb.append("battery unrestricted: " + powerManager.isIgnoringBatteryOptimizations(context.getPackageName()) + ", idle: " + powerManager.isDeviceIdleMode() + ", saver: " + powerManager.isPowerSaveMode());
        sb.append('\n');
        // isBackgroundRestricted and the standby bucket need API 28, so this line is left out on
        // older devices.
        if (sdkInt >= 28) {
            sb.append("background restricted: " + ((android.app.ActivityManager) context.getSystemService(android.app.ActivityManager.class)).isBackgroundRestricted() + ", standby bucket: " + ((android.app.usage.UsageStatsManager) context.getSystemService(android.app.usage.UsageStatsManager.class)).getAppStandbyBucket());
            sb.append('\n');
        }
        boolean areNotificationsEnabled = notificationManager.areNotificationsEnabled();
        android.app.NotificationChannel notificationChannel = notificationManager.getNotificationChannel("messages");
        // Prints null when no channel with id messages exists.
        sb.append("notifications: " + areNotificationsEnabled + ", messages channel importance: " + java.lang.String.valueOf(notificationChannel != null ? java.lang.Integer.valueOf(notificationChannel.getImportance()) : null));
        sb.append('\n');
        com.lantenex.shengjian.BackgroundService backgroundService = com.lantenex.shengjian.BackgroundService.instance;
        boolean serviceRunning = backgroundService != null;
        boolean pushConnected = false;
        if (backgroundService != null) {
            PushClient pushClient = backgroundService.pushClient;
            // pushClient is a late-initialised property; a running service whose client is not yet
            // set makes the report throw UninitializedPropertyAccessException instead of showing
            // false.
            if (pushClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("push");
                throw null;
            }
            if (pushClient.connected) {
                pushConnected = true;
            }
        }
        sb.append("service running: " + serviceRunning + ", push connected: " + pushConnected);
        sb.append("\n----\n");
        java.lang.String log;
        synchronized (lock) {
            try {
                log = FilesKt.readText(new java.io.File(context.getFilesDir(), "push-log.txt"), StandardCharsets.UTF_8);
            } catch (java.lang.Exception unused) {
                log = "";
            }
        }
        sb.append(log);
        return sb.toString();
    }
}
