/*
 * Forwards results to a wrapped listener until disable is called, and drops every later result.
 * The flag is an AtomicBoolean, so a disable on one thread is seen by onResult on another.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GuardedResultListener implements ResultListener {
    public final ResultListener delegate;

    public final AtomicBoolean disabled = new AtomicBoolean(false);

    public GuardedResultListener(ResultListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onResult(ResultSource source, ResultData data) {
        if (this.disabled.get()) {
            return;
        }
        this.delegate.onResult(source, data);
    }

    public final void disable() {
        this.disabled.set(true);
    }
}
