package unnamed;

import android.util.Log;

import java.util.NoSuchElementException;

/** Exception helpers shared by the coroutine, iterator and codec code. */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** Rethrows the throwable as it is, checked or not, without declaring it. */
    public static RuntimeException rethrow(Throwable thrown) {
        throw CoroutineUtils.<RuntimeException>sneaky(thrown);
    }

    /** Logs a caught exception; the caller carries on. */
    public static void report(Throwable thrown) {
        Log.w("unnamed", thrown);
    }

    /** Always throws: the iterator has no next element. */
    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
