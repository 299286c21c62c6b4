package unnamed;

import android.app.Notification;
import android.app.Service;

/** Starts a service in the foreground with its service types; the notice's id is 1. */
public final class ForegroundCompat {
    private ForegroundCompat() {
    }

    /** From API 34, where each type needs its permission. */
    public static void startWithTypeApi34(Service service, Notification notification, int type) {
        service.startForeground(1, notification, type);
    }

    /** API 29 to 33. */
    public static void startWithType(Service service, Notification notification, int type) {
        service.startForeground(1, notification, type);
    }
}
