/*
 * Tells whether android.util.Log allows the FragmentManager tag at the given level.
 */
package unnamed;

import android.util.Log;

/** Whether fragment operations are logged. */
public final class FragmentLog {
    private FragmentLog() {
    }

    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
