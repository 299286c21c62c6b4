package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** The shared preferences plugin's writes, as suspend functions. */
public final class SharedPreferencesBackend {
    public final PrefsStore store;

    public SharedPreferencesBackend(PrefsStore store) {
        this.store = store;
    }

    /**
     * Writes the flag with SetBoolPrefAction on the IO dispatcher. Label 0 starts the write; a
     * SetBoolContinuation resumed with the sign bit on its label finishes it.
     */
    public Object setBool(String key, boolean value, SharedPreferencesPigeonOptions options, Continuation completion) {
        SetBoolContinuation continuation;
        if (completion instanceof SetBoolContinuation
                && (((SetBoolContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (SetBoolContinuation) completion;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new SetBoolContinuation(this, completion);
        }
        if (continuation.label == 0) {
            ResultKt.throwOnFailure(continuation.result);
            continuation.label = 1;
            Object written = BuildersKt.withContext(Dispatchers.getIO(),
                new SetBoolPrefAction(store, options, key, value, null), continuation);
            if (written == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return written;
            }
        } else {
            ResultKt.throwOnFailure(continuation.result);
        }
        return Unit.INSTANCE;
    }
}
