package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** The unread count on the launcher icon. */
public final class BadgeUtil {
    private BadgeUtil() {
    }

    /** Shows the count on the icon through the launchers' badge broadcast. */
    public static void setCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        context.sendBroadcast(new Intent("android.intent.action.BADGE_COUNT_UPDATE")
            .putExtra("badge_count", count)
            .putExtra("badge_count_package_name", context.getPackageName())
            .putExtra("badge_count_class_name", component == null ? null : component.getClassName()));
    }

    /**
     * The client's count, with the newest message and notice ids it covers: stored as base, latest
     * and noticeLatest in the "badge" preferences the service adds to, with extra cleared.
     */
    public static void update(Context context, int count, long latest, long notice) {
        context.getSharedPreferences("badge", Context.MODE_PRIVATE).edit()
            .putInt("base", count)
            .putLong("latest", latest)
            .putLong("noticeLatest", notice)
            .putInt("extra", 0)
            .apply();
        setCount(context, count);
    }
}
