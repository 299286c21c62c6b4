/*
 * Holds the suspended state of a clear call on the shared-preferences registrar, so resuming
 * re-enters clear with this object as its continuation.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesApiRegistrar;

import kotlin.coroutines.Continuation;

public final class ClearDataContinuation extends ContinuationBase {
    public final SharedPreferencesApiRegistrar registrar;
    public Object result;
    public int label;

    public ClearDataContinuation(SharedPreferencesApiRegistrar registrar, Continuation continuation) {
        super(continuation);
        this.registrar = registrar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label before re-entering clear, marking this frame as a resumed one.
        this.label |= Integer.MIN_VALUE;
        return this.registrar.clear(null, null, this);
    }
}
