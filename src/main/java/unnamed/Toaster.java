package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Short toasts from any thread, shown on the main thread with the application context. */
public final class Toaster {
    /** Set when the share handler, the toasts' user, is made. */
    public static volatile Context context;

    private Toaster() {
    }

    public static void show(String text) {
        Context app = context;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
    }
}
