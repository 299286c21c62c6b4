/*
 * Runnable that carries up to five untyped arguments and a flag, and on run forwards them to one
 * of two handlers chosen by caseIndex. Case 0 reports a load error through the listener owner's
 * event dispatcher. Any other index rebuilds a capture target's state and notifies the error
 * callback from its configuration. The constructor only stores the fields, so the caller must pass
 * objects of the types each case casts to, or run fails with ClassCastException.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;
import java.io.Serializable;
import java.util.Objects;

public final class DispatchTask implements Runnable {
    public final int caseIndex;
    public final Object other;
    public final Object output;
    public final Object receiver;
    public final Object payload;
    public final Serializable exception;
    public final boolean wasCanceled;

    public DispatchTask(Object receiver, Object payload, Object other, Object output, Serializable exception, boolean wasCanceled, int caseIndex) {
        super();
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.payload = payload;
        this.other = other;
        this.output = output;
        this.exception = exception;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public final void run() {
        // Only 0 selects the load-error path; every other value, not just 1, falls to the default
        // branch.
        switch (this.caseIndex) {
            case 0:
                final ForwardingListener listener = (ForwardingListener) this.receiver;
                final Pair pair = (Pair) this.payload;
                final LoadInfo sourceLoadEventInfo = (LoadInfo) this.other;
                final LoadData mediaLoadData = (LoadData) this.output;
                final IOException error = (IOException) this.exception;
                // The pair carries an Integer first and a PeriodId second; the Integer is unboxed
                // for the call.
                listener.owner.eventDispatcher.loadError(((Integer) pair.first).intValue(), (PeriodId) pair.second, sourceLoadEventInfo, mediaLoadData, error, this.wasCanceled);
                break;
            default:
                final CaptureTarget target = (CaptureTarget) this.receiver;
                final StateFactory stateFactory = (StateFactory) this.payload;
                final PlayerApi device = (PlayerApi) this.other;
                final ConfigDelegate config = (OptionConfig) this.output;
                final CaptureError error2 = (CaptureError) this.exception;
                // Only act if the device is still the one attached to the target.
                if (device == target.getDevice()) {
                    // The state is replaced before the callback runs, so the listener receives the
                    // new state created with the flag true.
                    target.state = stateFactory.create(device, true);
                    ErrorListener errorListener = (ErrorListener) config.getOptionValue(OptionConfig.CALLBACK_OPTION);
                    // If the callback option is absent, this throws after the state has already
                    // been replaced, and refresh is skipped.
                    Objects.requireNonNull(errorListener);
                    errorListener.onError(target.state, error2, this.wasCanceled);
                    // Refresh runs last, so it sees the new state.
                    target.refresh();
                    break;
                }
                break;
        }
    }
}
