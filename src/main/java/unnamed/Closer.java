package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** Closes after a failure, keeping a close failure as suppressed (Kotlin's closeFinally). */
public final class Closer {
    private Closer() {
    }

    public static void close(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
