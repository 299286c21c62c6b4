/*
 * Frame for a suspended setBool call on the backend; resuming stores the result and re-enters
 * setBool with this object as its continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SetBoolContinuation extends ContinuationBase {
    public final SharedPreferencesBackend store;
    public Object result;
    public int label;

    public SetBoolContinuation(SharedPreferencesBackend store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.store.setBool(null, false, null, this);
    }
}
