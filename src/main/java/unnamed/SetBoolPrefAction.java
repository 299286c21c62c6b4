/*
 * Coroutine body that writes one boolean to the shared preferences selected by the given options.
 * invoke builds a fresh copy bound to the continuation and runs it at once. The body has no
 * suspension points, so each run finishes on its first call.
 */
package unnamed;

import android.content.SharedPreferences;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetBoolPrefAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PrefsStore plugin;
    public final SharedPreferencesPigeonOptions options;
    public final String key;
    public final boolean value;

    public SetBoolPrefAction(PrefsStore prefsStore, SharedPreferencesPigeonOptions sharedPreferencesPigeonOptions, String str, boolean value, Continuation continuation) {
        super(2, continuation);
        this.plugin = prefsStore;
        this.options = sharedPreferencesPigeonOptions;
        this.key = str;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast; create does not use it.
        return ((SetBoolPrefAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.key;
        // Each copy carries the same plugin, options, key and value, so reruns write identically.
        return new SetBoolPrefAction(this.plugin, this.options, str, this.value, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The suspension marker is fetched but never returned, since the body does not suspend.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure, before any write.
        ResultKt.throwOnFailure(obj);
        SharedPreferences sharedPreferences = PrefsStore.getPreferences(this.plugin, this.options);

        // apply updates the in-memory preferences at once and persists them asynchronously,
        // returning no success flag.
        sharedPreferences.edit().putBoolean(this.key, this.value).apply();
        return Unit.INSTANCE;
    }
}
