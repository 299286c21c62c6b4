/*
 * Takes an OIDC authorize intent, turns it into a pending request held by the shared helper, and
 * brings the main screen forward to handle it. The action check, request building and hand-off to
 * the helper all run under the helper's lock, so the stored request and the listener call change
 * together. A rejected request is answered with an error result when the caller can receive one.
 * The activity finishes right after, without showing any UI of its own.
 */
package com.lantenex.shengjian;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.MainActivityCallbacks;
import unnamed.OidcCallbackHelper;
import unnamed.PendingAuthRequest;

public final class AuthorizeActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OidcCallbackHelper helper = OidcCallbackHelper.INSTANCE;
        Context context = getApplicationContext();
        Intent intent = getIntent();
        // The platform-reported caller package exists only from API 34. Below that, null is passed
        // to buildPendingRequest alongside the caller_package extra.
        String launchedFrom = Build.VERSION.SDK_INT >= 34 ? getLaunchedFromPackage() : null;
        // Leaving this labeled block skips starting MainActivity but still reaches finish(), so a
        // wrong action or a rejected request ends the activity without opening the app.
        handled:
        {
            synchronized (helper) {
                if (!Intrinsics.areEqual(intent.getAction(), "com.lantenex.shengjian.action.OIDC_AUTHORIZE")) {
                    break handled;
                }
                String caller = intent.getStringExtra("caller_package");
                // A missing extra becomes an empty string, so the calls below always get a
                // non-null caller.
                if (caller == null) {
                    caller = "";
                }
                PendingAuthRequest request = OidcCallbackHelper.buildPendingRequest(context, intent, caller, launchedFrom);
                if (request == null) {
                    // A rejected request is answered only to a valid third-party caller that can receive it.
                    if (OidcCallbackHelper.PACKAGE_NAME_PATTERN.matches(caller)
                            && !caller.equals(context.getPackageName())
                            && !OidcCallbackHelper.callbackActivities(context, caller).isEmpty()) {
                        try {
                            Pair error = new Pair("error", "invalid_request");
                            String state = intent.getStringExtra("state");
                            // The error result echoes the request's state extra, or an empty
                            // string if it is absent. A caller with no receiving activity is
                            // silently skipped through the caught exception.
                            OidcCallbackHelper.sendResult(context, caller,
                                    MapsKt.mutableMapOf(error, new Pair("state", state == null ? "" : state)));
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                    break handled;
                }
                // The request is stored before the listener is notified, so the listener can read
                // it from pending. With no listener registered, the request just stays stored.
                OidcCallbackHelper.pending = request;
                MainActivityCallbacks listener = OidcCallbackHelper.callback;
                if (listener != null) {
                    listener.onRequestPending();
                }
            }
            // SINGLE_TOP reuses a MainActivity already on top of the task instead of stacking a
            // new one.
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        finish();
    }

}
