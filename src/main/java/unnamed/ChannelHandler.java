/*
 * Routes platform-channel method calls to Android work on the main activity: one class serves five
 * channels, picked by the handlerType given at construction. Share, authorization and background
 * calls are answered inline, while media and update calls are queued on the activity's executor
 * together with the reply, which the queued task answers later. Unknown methods get
 * notImplemented, and failures become errors whose code names the channel.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.view.WindowManager;

import com.lantenex.shengjian.BackgroundService;
import com.lantenex.shengjian.MainActivity;
import com.google.mlkit.common.MlKit;

import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * handlerType selects the channel: 0 share, 1 authorization, 2 background, 3 media, and any other
 * value update; activity supplies the preferences, window, executor and lazies the branches use.
 */
public final class ChannelHandler implements CallHandler {
    public final int handlerType;
    public final MainActivity activity;

    public ChannelHandler(MainActivity mainActivity, int handlerType) {
        this.handlerType = handlerType;
        this.activity = mainActivity;
    }

    @Override
    public final void onMethodCall(ChannelCall call, Reply reply) {
        int type = this.handlerType;
        MainActivity mainActivity = this.activity;
        switch (type) {
            case 0: {
                Lazy shareHandler = mainActivity.shareHandler;
                // call.getClass() is a null check placed before the try, so a null call throws out
                // of onMethodCall with no reply; the other cases begin the same way.
                call.getClass();
                try {
                    String method = call.method;
                    if (method.equals("pending")) {
                        reply.success(((IncomingShareHandler) shareHandler.getValue()).getOldestSharePath());
                    } else if (method.equals("discard")) {
                        IncomingShareHandler handler = (IncomingShareHandler) shareHandler.getValue();
                        Object path = call.arguments;
                        // A null path throws here and a non-string one fails the cast below, both
                        // inside the try, so discard without a usable argument ends as the SHARE
                        // error rather than reaching deleteShare.
                        path.getClass();
                        handler.deleteShare((String) path);
                        reply.success(null);
                    } else {
                        reply.notImplemented();
                    }
                    return;
                } catch (Exception e) {
                    // Any failure, the handler's own included, is reported under code SHARE with a
                    // fixed message, never the exception's text.
                    reply.error("SHARE", "无法读取分享内容", null);
                    return;
                }
            }
            // Authorization channel: pending answers OidcCallbackHelper's pending request as JSON;
            // complete passes the request and result strings from the argument map to
            // completeAuthorization with the application context.
            case 1: {
                Context context = mainActivity;
                call.getClass();
                try {
                    String method = call.method;
                    if (method.equals("pending")) {
                        reply.success(OidcCallbackHelper.INSTANCE.getPendingRequestJson());
                    } else if (method.equals("complete")) {
                        Object arguments = call.arguments;
                        arguments.getClass();
                        Map map = (Map) arguments;
                        Context applicationContext = context.getApplicationContext();
                        applicationContext.getClass();
                        // Both map entries are required: a missing one throws on getClass and a
                        // non-string one on the cast, and either ends in the AUTHORIZE error with
                        // a fixed message below.
                        Object request = map.get("");
                        request.getClass();
                        Object result = map.get("result");
                        result.getClass();
                        String completeAuthorization = OidcCallbackHelper.INSTANCE.completeAuthorization(applicationContext, (String) request, (String) result);
                        // completeAuthorization signals success with null; any returned string is
                        // the failure and becomes the AUTHORIZE error's message.
                        if (completeAuthorization == null) {
                            reply.success(null);
                        } else {
                            reply.error("AUTHORIZE", completeAuthorization, null);
                        }
                    } else {
                        reply.notImplemented();
                    }
                    return;
                } catch (Exception e) {
                    reply.error("AUTHORIZE", "", null);
                    return;
                }
            }
            // Background channel: the method's hashCode picks a case and equals confirms it, so a
            // colliding name breaks out to notImplemented; every thrown exception lands in the
            // catch as a BACKGROUND error carrying the exception's message.
            case 2: {
                MainActivity host = mainActivity;
                call.getClass();
                try {
                    String method = call.method;
                    int hashCode = method.hashCode();
                    String text = "";
                    switch (hashCode) {
                        case -1681319177:
                            if (method.equals("prepareScanner")) {
                                // The scanner library is initialized only when the privacy
                                // preference's accepted_version equals the constant it is compared
                                // with, the same test privacyStatus answers; otherwise the
                                // IllegalStateException becomes a BACKGROUND error.
                                if (Intrinsics.areEqual(host.getSharedPreferences("privacy", Context.MODE_PRIVATE).getString("accepted_version", null), "")) {
                                    MlKit.initialize(host.getApplicationContext());
                                    reply.success(null);
                                    return;
                                }
                                throw new IllegalStateException("Privacy consent required");
                            }
                            break;
                        case -1263203643:
                            if (method.equals("openUrl")) {
                                Object arguments = call.arguments;
                                // A missing or non-string argument leaves text at its initial
                                // value; the reply is whatever openExternalUrl returns for it.
                                String url = arguments instanceof String ? (String) arguments : null;
                                if (url != null) {
                                    text = url;
                                }
                                reply.success(host.openExternalUrl(text));
                                return;
                            }
                            break;
                        case -1010579351:
                            if (method.equals("opened")) {
                                // Read-then-clear: the stored room id is answered once and reset
                                // to 0, so a second call answers 0 until AppCodecHub.openedRoomId
                                // is set again.
                                reply.success(AppCodecHub.openedRoomId);
                                AppCodecHub.openedRoomId = 0L;
                                return;
                            }
                            break;
                        case -740386388:
                            if (method.equals("diagnostics")) {
                                reply.success(PushDebugLog.buildReport(host));
                                return;
                            }
                            break;
                        case -660500946:
                            if (method.equals("notificationSettings")) {
                                Intent settingsIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", host.getPackageName());
                                // If no activity handles the settings intent, startActivity throws
                                // and the catch answers a BACKGROUND error instead of null.
                                host.startActivity(settingsIntent);
                                reply.success(null);
                                return;
                            }
                            break;
                        case -331239923:
                            if (method.equals("battery")) {
                                // Answers true when the app is already exempt from battery
                                // optimizations.
                                PowerManager powerManager = host.getSystemService(PowerManager.class);
                                reply.success(powerManager.isIgnoringBatteryOptimizations(host.getPackageName()));
                                return;
                            }
                            break;
                        case -54525229:
                            if (method.equals("screenShare")) {
                                // With no BackgroundService instance the reply stays false,
                                // whatever was asked.
                                BackgroundService current = BackgroundService.instance;
                                boolean sharing = false;
                                if (current != null) {
                                    // Only Boolean.TRUE asks to start sharing; any other argument,
                                    // null included, asks to stop.
                                    boolean enable = Intrinsics.areEqual(call.arguments, Boolean.TRUE);
                                    if (current.started && !current.stopped) {
                                        current.screenSharing = enable;
                                        // On a started, unstopped service the reply is true when
                                        // applyServiceState succeeds and, when enabling, the
                                        // state's callActive flag is set and screenSharing is
                                        // still true; enabling with no active call answers false.
                                        sharing = current.applyServiceState() && (!enable || current.state.optBoolean("callActive") && current.screenSharing);
                                    } else {
                                        // A service not started or already stopped cannot share,
                                        // so stopping reports true and starting reports false.
                                        sharing = !enable;
                                    }
                                }
                                reply.success(sharing);
                                return;
                            }
                            break;
                        case 3083120:
                            if (method.equals("dial")) {
                                Object arguments = call.arguments;
                                String number = arguments instanceof String ? (String) arguments : null;
                                if (number != null) {
                                    text = number;
                                }
                                // only digits and '+' are accepted, at most 21 characters
                                boolean valid = text.length() != 0 && text.length() <= 21;
                                // Scanning stops at the first character outside 0-9 and '+':
                                // "+123" passes, "12-34" fails at '-', and an empty or
                                // 22-character string is invalid before the loop runs.
                                for (int index = 0; valid && index < text.length(); index++) {
                                    char c = text.charAt(index);
                                    if ((c < '0' || c > '9') && c != '+') {
                                        valid = false;
                                    }
                                }
                                boolean dialed = false;
                                if (valid) {
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // with no dialer installed, dialed stays false and the reply
                                    // is false rather than an error.
                                    try {
                                        host.startActivity(new Intent("android.intent.action.DIAL", Uri.fromParts("", text, null)));
                                        dialed = true;
                                    } catch (ActivityNotFoundException e) {
                                        // no dialer available
                                    }
                                }
                                reply.success(dialed);
                                return;
                            }
                            break;
                        case 3545755:
                            if (method.equals("sync")) {
                                Object state = call.arguments;
                                // The state string is required: a null or non-string argument
                                // throws before syncBackgroundState and becomes a BACKGROUND
                                // error.
                                state.getClass();
                                host.syncBackgroundState((String) state);
                                BackgroundService current = BackgroundService.instance;
                                boolean connected = false;
                                if (current != null) {
                                    // The reply is the push client's connected flag, or false
                                    // without a service; a service whose push client was never set
                                    // throws UninitializedPropertyAccessException, answered as a
                                    // BACKGROUND error, and the throw null after it is never
                                    // reached.
                                    PushClient push = current.pushClient;
                                    if (push == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("push");
                                        throw null;
                                    }
                                    connected = push.connected;
                                }
                                reply.success(connected);
                                return;
                            }
                            break;
                        case 93494179:
                            if (method.equals("badge")) {
                                Object arguments = call.arguments;
                                Map map = arguments instanceof Map ? (Map) arguments : null;
                                // Missing or non-numeric count, latest and notice entries default
                                // to 0, so a map holding only count 3 calls BadgeUtil.update(host,
                                // 3, 0, 0), which stores the values and shows 3 on the icon.
                                Object countValue = map != null ? map.get("count") : null;
                                Number count = countValue instanceof Number ? (Number) countValue : null;
                                int intValue = count != null ? count.intValue() : 0;
                                Object latestValue = map != null ? map.get("latest") : null;
                                Number latest = latestValue instanceof Number ? (Number) latestValue : null;
                                long longValue = latest != null ? latest.longValue() : 0L;
                                Object noticeValue = map != null ? map.get("notice") : null;
                                Number notice = noticeValue instanceof Number ? (Number) noticeValue : null;
                                BadgeUtil.update(host, intValue, longValue, notice != null ? notice.longValue() : 0L);
                                reply.success(null);
                                return;
                            }
                            break;
                        case 511234254:
                            if (method.equals("claimReminder")) {
                                Object arguments = call.arguments;
                                Map map = arguments instanceof Map ? (Map) arguments : null;
                                AppCodecHub appCodecHub = AppCodecHub.reminderStore;
                                // Same defaulting as badge: userId and the time entry fall back to
                                // 0 and kind to text's initial value; the reply is whatever
                                // scheduleReminder returns.
                                Object userIdValue = map != null ? map.get("userId") : null;
                                Number userId = userIdValue instanceof Number ? (Number) userIdValue : null;
                                long userIdLong = userId != null ? userId.longValue() : 0L;
                                Object kindValue = map != null ? map.get("kind") : null;
                                String kind = kindValue instanceof String ? (String) kindValue : null;
                                if (kind != null) {
                                    text = kind;
                                }
                                Object timeValue = map != null ? map.get("") : null;
                                Number time = timeValue instanceof Number ? (Number) timeValue : null;
                                reply.success(appCodecHub.scheduleReminder(host, userIdLong, text, time != null ? time.longValue() : 0L));
                                return;
                            }
                            break;
                        case 532060688:
                            if (method.equals("keepScreenOn")) {
                                boolean keepOn = Intrinsics.areEqual(call.arguments, Boolean.TRUE);
                                if (keepOn) {
                                    host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                } else {
                                    host.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                }
                                // Turning the screen-on flag off also withdraws showing over the
                                // lock screen; turning it on leaves that setting as it was.
                                if (!keepOn) {
                                    host.setShowOverLockScreen(false);
                                }
                                reply.success(null);
                                return;
                            }
                            break;
                        case 1629297050:
                            if (method.equals("privacyStatus")) {
                                // Answers the same accepted_version comparison that gates
                                // prepareScanner.
                                reply.success(Intrinsics.areEqual(host.getSharedPreferences("privacy", Context.MODE_PRIVATE).getString("accepted_version", null), ""));
                                return;
                            }
                            break;
                        case 1817226098:
                            if (method.equals("privacyConsent")) {
                                Object arguments = call.arguments;
                                arguments.getClass();
                                Map map = (Map) arguments;
                                // accepted is true only for Boolean.TRUE, while version must be a
                                // non-null string, or the call ends as a BACKGROUND error before
                                // PrivacyConsentStore.save runs.
                                boolean accepted = Intrinsics.areEqual(map.get("accepted"), Boolean.TRUE);
                                Object version = map.get("version");
                                version.getClass();
                                PrivacyConsentStore.save(host, (String) version, accepted);
                                reply.success(null);
                                return;
                            }
                            break;
                        case 2107581566:
                            if (method.equals("requestBattery")) {
                                host.requestBatteryExemption();
                                reply.success(null);
                                return;
                            }
                            break;
                    }
                    // Reached after any break: unknown methods and hash matches whose equals check
                    // failed.
                    reply.notImplemented();
                    return;
                } catch (Exception e) {
                    reply.error("BACKGROUND", e.getMessage(), null);
                    return;
                }
            }
            // Media channel: only poster and probe calls whose argument map holds a string path
            // are accepted; anything else answers notImplemented before any work is queued.
            case 3: {
                MainActivity host = mainActivity;
                call.getClass();
                Object arguments = call.arguments;
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Object pathValue = map != null ? map.get("path") : null;
                String path = pathValue instanceof String ? (String) pathValue : null;
                if (path == null || !CollectionsKt.listOf(new String[]{"poster", "probe"}).contains(call.method)) {
                    reply.notImplemented();
                    return;
                }
                try {
                    // The MediaTask is handed the reply and runs on the activity's executor; when
                    // the executor rejects it, the call is answered at once with MEDIA and
                    // closing.
                    host.executor.execute(new MediaTask(call, path, map, host, reply));
                    return;
                } catch (RejectedExecutionException e) {
                    reply.error("MEDIA", "closing", null);
                    return;
                }
            }
            default: {
                MainActivity host = mainActivity;
                call.getClass();
                // Update channel: only the update method is served; its string argument, or null
                // for any other argument, becomes the ActivityTask's JSON command.
                if (!call.method.equals("update")) {
                    reply.notImplemented();
                    return;
                }
                Object arguments = call.arguments;
                String version = arguments instanceof String ? (String) arguments : null;
                try {
                    // ActivityTask runs the command through the updater on the executor and posts
                    // its result or UPDATE error back through the main handler; a rejected task
                    // answers UPDATE with closing at once.
                    host.executor.execute(new ActivityTask(host, version, reply, 22));
                    return;
                } catch (RejectedExecutionException e) {
                    reply.error("UPDATE", "closing", null);
                    return;
                }
            }
        }
    }
}
