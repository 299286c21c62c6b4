/*
 * Replacement for the shared preferences plugin's API registrar (no registry here serves the
 * plugin). setUp puts the API's message channels on a messenger, JSON-coded: each message is the
 * list of arguments, each reply [result] or [error class, message, null]. Only the operations whose
 * bodies the project holds are served: the reads (PreferenceLookup), setBool
 * (SharedPreferencesBackend) and clear, each run as a coroutine.
 */
package io.flutter.plugins.sharedpreferences;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelMessenger;
import unnamed.ClearDataContinuation;
import unnamed.JsonCodec;
import unnamed.PigeonRequest;
import unnamed.PreferenceLookup;
import unnamed.PrefsStore;
import unnamed.SharedPreferencesBackend;

public final class SharedPreferencesApiRegistrar {
    public static final String CHANNEL_PREFIX = "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi.";
    /** The reads in PreferenceLookup's case order. */
    static final String[] READS = {"getBool", "getDouble", "getInt", "getPlatformEncodedStringList", "getString", "getStringList"};

    public final PrefsStore store;
    public final SharedPreferencesBackend backend;

    public SharedPreferencesApiRegistrar(PrefsStore store) {
        this.store = store;
        this.backend = new SharedPreferencesBackend(store);
    }

    /** Serves the API on the messenger, or stops serving it when api is null. */
    public static void setUp(ChannelMessenger messenger, SharedPreferencesApiRegistrar api) {
        for (int i = 0; i < READS.length; i++) {
            int caseIndex = i;
            serve(messenger, READS[i], api == null ? null : args ->
                new PreferenceLookup(api.store, options(args.opt(1)), args.getString(0), null, caseIndex));
        }
        serve(messenger, "setBool", api == null ? null : args -> {
            String key = args.getString(0);
            boolean value = args.getBoolean(1);
            SharedPreferencesPigeonOptions options = options(args.opt(2));
            return (scope, continuation) -> api.backend.setBool(key, value, options, (Continuation) continuation);
        });
        serve(messenger, "clear", api == null ? null : args -> {
            List<String> allowList = strings(args.opt(0));
            SharedPreferencesPigeonOptions options = options(args.opt(1));
            return (scope, continuation) -> api.clear(allowList, options, (Continuation) continuation);
        });
    }

    interface Body {
        Function2 of(JSONArray args) throws JSONException;
    }

    static void serve(ChannelMessenger messenger, String operation, Body body) {
        PigeonRequest channel = new PigeonRequest(0, messenger, CHANNEL_PREFIX + operation, JsonCodec.INSTANCE, false);
        channel.setHandler(body == null ? null : (message, reply) -> {
            try {
                Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, body.of((JSONArray) message));
                if (result instanceof StringListResult) {
                    StringListResult lookup = (StringListResult) result;
                    result = Arrays.asList(lookup.jsonEncodedValue, lookup.type.name());
                }
                reply.accept(Collections.singletonList(result == Unit.INSTANCE ? null : result));
            } catch (Exception e) {
                reply.accept(Arrays.asList(e.getClass().getSimpleName(), e.getMessage(), null));
            }
        });
    }

    static SharedPreferencesPigeonOptions options(Object value) {
        return new SharedPreferencesPigeonOptions(value instanceof JSONObject ? ((JSONObject) value).optString("fileName", null) : null);
    }

    static List<String> strings(Object value) throws JSONException {
        if (!(value instanceof JSONArray)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < ((JSONArray) value).length(); i++) {
            list.add(((JSONArray) value).getString(i));
        }
        return list;
    }

    /**
     * Removes the keys in the allow list, or every key when there is none. It finishes without
     * suspending; a resumed continuation only reports the outcome it carries.
     */
    public Object clear(List allowList, SharedPreferencesPigeonOptions options, Continuation completion) {
        if (completion instanceof ClearDataContinuation
                && (((ClearDataContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            ClearDataContinuation continuation = (ClearDataContinuation) completion;
            continuation.label -= Integer.MIN_VALUE;
            ResultKt.throwOnFailure(continuation.result);
            return Unit.INSTANCE;
        }
        SharedPreferences preferences = PrefsStore.getPreferences(store, options);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : new ArrayList<>(preferences.getAll().keySet())) {
            if (allowList == null || allowList.contains(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
        return Unit.INSTANCE;
    }
}
