package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;

import com.lantenex.shengjian.BackgroundService;
import com.lantenex.shengjian.MainActivity;
import com.google.mlkit.common.MlKit;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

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
                Set channelNames = MainActivity.BLOCKED_SCHEMES;
                call.getClass();
                try {
                    String method = call.method;
                    if (method.equals("pending")) {
                        String oldestSharePath = ((IncomingShareHandler) shareHandler.getValue()).getOldestSharePath();
                        ((ChannelReply) reply).success(oldestSharePath);
                    } else if (method.equals("discard")) {
                        IncomingShareHandler handler = (IncomingShareHandler) shareHandler.getValue();
                        Object path = call.arguments;
                        path.getClass();
                        handler.deleteShare((String) path);
                        ((ChannelReply) reply).success(null);
                    } else {
                        ((ChannelReply) reply).notImplemented();
                    }
                    return;
                } catch (Exception e) {
                    ((ChannelReply) reply).error("SHARE", "无法读取分享内容", null);
                    return;
                }
            }
            case 1: {
                Context context = mainActivity;
                Set channelNames = MainActivity.BLOCKED_SCHEMES;
                call.getClass();
                try {
                    String method = call.method;
                    if (method.equals("pending")) {
                        String pendingRequestJson = OidcCallbackHelper.INSTANCE.getPendingRequestJson();
                        ((ChannelReply) reply).success(pendingRequestJson);
                    } else if (method.equals("complete")) {
                        Object arguments = call.arguments;
                        arguments.getClass();
                        Map map = (Map) arguments;
                        Context applicationContext = context.getApplicationContext();
                        applicationContext.getClass();
                        Object request = map.get("");
                        request.getClass();
                        Object result = map.get("result");
                        result.getClass();
                        String completeAuthorization = OidcCallbackHelper.INSTANCE.completeAuthorization(applicationContext, (String) request, (String) result);
                        if (completeAuthorization == null) {
                            ((ChannelReply) reply).success(null);
                        } else {
                            ((ChannelReply) reply).error("AUTHORIZE", completeAuthorization, null);
                        }
                    } else {
                        ((ChannelReply) reply).notImplemented();
                    }
                    return;
                } catch (Exception e) {
                    ((ChannelReply) reply).error("AUTHORIZE", "", null);
                    return;
                }
            }
            case 2: {
                MainActivity host = mainActivity;
                Set channelNames = MainActivity.BLOCKED_SCHEMES;
                call.getClass();
                try {
                    String method = call.method;
                    int hashCode = method.hashCode();
                    String text = "";
                    switch (hashCode) {
                        case -1681319177:
                            if (method.equals("prepareScanner")) {
                                if (Intrinsics.areEqual(host.getSharedPreferences("privacy", 0).getString("accepted_version", null), "")) {
                                    MlKit.initialize(host.getApplicationContext());
                                    ((ChannelReply) reply).success(null);
                                    return;
                                }
                                throw new IllegalStateException("Privacy consent required");
                            }
                            break;
                        case -1263203643:
                            if (method.equals("openUrl")) {
                                Object arguments = call.arguments;
                                String url = arguments instanceof String ? (String) arguments : null;
                                if (url != null) {
                                    text = url;
                                }
                                Boolean opened = host.openExternalUrl(text);
                                ((ChannelReply) reply).success(opened);
                                return;
                            }
                            break;
                        case -1010579351:
                            if (method.equals("opened")) {
                                Long openedAt = AppCodecHub.openedRoomId;
                                ((ChannelReply) reply).success(openedAt);
                                AppCodecHub.openedRoomId = 0L;
                                return;
                            }
                            break;
                        case -740386388:
                            if (method.equals("diagnostics")) {
                                String buildReport = PushDebugLog.buildReport(host);
                                ((ChannelReply) reply).success(buildReport);
                                return;
                            }
                            break;
                        case -660500946:
                            if (method.equals("notificationSettings")) {
                                Intent settingsIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", host.getPackageName());
                                host.startActivity(settingsIntent);
                                ((ChannelReply) reply).success(null);
                                return;
                            }
                            break;
                        case -331239923:
                            if (method.equals("battery")) {
                                PowerManager powerManager = host.getSystemService(PowerManager.class);
                                Boolean ignoring = powerManager.isIgnoringBatteryOptimizations(host.getPackageName());
                                ((ChannelReply) reply).success(ignoring);
                                return;
                            }
                            break;
                        case -54525229:
                            if (method.equals("screenShare")) {
                                BackgroundService service = BackgroundService.instance;
                                BackgroundService current = BackgroundService.instance;
                                boolean sharing = false;
                                if (current != null) {
                                    boolean enable = Intrinsics.areEqual(call.arguments, Boolean.TRUE);
                                    if (current.started && !current.stopped) {
                                        current.screenSharing = enable;
                                        sharing = current.applyServiceState() && (!enable || current.state.optBoolean("callActive") && current.screenSharing);
                                    } else {
                                        sharing = !enable;
                                    }
                                }
                                Boolean shared = Boolean.valueOf(sharing);
                                ((ChannelReply) reply).success(shared);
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
                                for (int index = 0; valid && index < text.length(); index++) {
                                    char c = text.charAt(index);
                                    if ((c < '0' || c > '9') && c != '+') {
                                        valid = false;
                                    }
                                }
                                boolean dialed = false;
                                if (valid) {
                                    try {
                                        host.startActivity(new Intent("android.intent.action.DIAL", Uri.fromParts("", text, null)));
                                        dialed = true;
                                    } catch (ActivityNotFoundException e) {
                                        // no dialer available
                                    }
                                }
                                Boolean started = Boolean.valueOf(dialed);
                                ((ChannelReply) reply).success(started);
                                return;
                            }
                            break;
                        case 3545755:
                            if (method.equals("sync")) {
                                Object state = call.arguments;
                                state.getClass();
                                host.syncBackgroundState((String) state);
                                BackgroundService service = BackgroundService.instance;
                                BackgroundService current = BackgroundService.instance;
                                boolean connected = false;
                                if (current != null) {
                                    PushClient push = current.pushClient;
                                    if (push == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("push");
                                        throw null;
                                    }
                                    connected = push.connected;
                                }
                                Boolean synced = Boolean.valueOf(connected);
                                ((ChannelReply) reply).success(synced);
                                return;
                            }
                            break;
                        case 93494179:
                            if (method.equals("badge")) {
                                Object arguments = call.arguments;
                                Map map = arguments instanceof Map ? (Map) arguments : null;
                                Object countValue = map != null ? map.get("count") : null;
                                Number count = countValue instanceof Number ? (Number) countValue : null;
                                int intValue = count != null ? count.intValue() : 0;
                                Object latestValue = map != null ? map.get("latest") : null;
                                Number latest = latestValue instanceof Number ? (Number) latestValue : null;
                                long longValue = latest != null ? latest.longValue() : 0L;
                                Object noticeValue = map != null ? map.get("notice") : null;
                                Number notice = noticeValue instanceof Number ? (Number) noticeValue : null;
                                BadgeUtil.update(host, intValue, longValue, notice != null ? notice.longValue() : 0L);
                                ((ChannelReply) reply).success(null);
                                return;
                            }
                            break;
                        case 511234254:
                            if (method.equals("claimReminder")) {
                                Object arguments = call.arguments;
                                Map map = arguments instanceof Map ? (Map) arguments : null;
                                AppCodecHub appCodecHub = AppCodecHub.reminderStore;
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
                                Boolean scheduled = appCodecHub.scheduleReminder(host, userIdLong, text, time != null ? time.longValue() : 0L);
                                ((ChannelReply) reply).success(scheduled);
                                return;
                            }
                            break;
                        case 532060688:
                            if (method.equals("keepScreenOn")) {
                                boolean keepOn = Intrinsics.areEqual(call.arguments, Boolean.TRUE);
                                if (keepOn) {
                                    host.getWindow().addFlags(128);
                                } else {
                                    host.getWindow().clearFlags(128);
                                }
                                if (!keepOn) {
                                    host.setShowOverLockScreen(false);
                                }
                                ((ChannelReply) reply).success(null);
                                return;
                            }
                            break;
                        case 1629297050:
                            if (method.equals("privacyStatus")) {
                                Boolean accepted = Intrinsics.areEqual(host.getSharedPreferences("privacy", 0).getString("accepted_version", null), "");
                                ((ChannelReply) reply).success(accepted);
                                return;
                            }
                            break;
                        case 1817226098:
                            if (method.equals("privacyConsent")) {
                                Object arguments = call.arguments;
                                arguments.getClass();
                                Map map = (Map) arguments;
                                boolean accepted = Intrinsics.areEqual(map.get("accepted"), Boolean.TRUE);
                                Object version = map.get("version");
                                version.getClass();
                                PrivacyConsentStore.save(host, (String) version, accepted);
                                ((ChannelReply) reply).success(null);
                                return;
                            }
                            break;
                        case 2107581566:
                            if (method.equals("requestBattery")) {
                                host.requestBatteryExemption();
                                ((ChannelReply) reply).success(null);
                                return;
                            }
                            break;
                    }
                    ((ChannelReply) reply).notImplemented();
                    return;
                } catch (Exception e) {
                    ((ChannelReply) reply).error("BACKGROUND", e.getMessage(), null);
                    return;
                }
            }
            case 3: {
                MainActivity host = mainActivity;
                Set channelNames = MainActivity.BLOCKED_SCHEMES;
                call.getClass();
                Object arguments = call.arguments;
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Object pathValue = map != null ? map.get("path") : null;
                String path = pathValue instanceof String ? (String) pathValue : null;
                if (path == null || !CollectionsKt.listOf(new String[]{"poster", "probe"}).contains(call.method)) {
                    ((ChannelReply) reply).notImplemented();
                    return;
                }
                try {
                    host.executor.execute(new MediaTask(call, path, map, host, (ChannelReply) reply));
                    return;
                } catch (RejectedExecutionException e) {
                    ((ChannelReply) reply).error("MEDIA", "closing", null);
                    return;
                }
            }
            default: {
                MainActivity host = mainActivity;
                Set channelNames = MainActivity.BLOCKED_SCHEMES;
                call.getClass();
                if (!call.method.equals("update")) {
                    ((ChannelReply) reply).notImplemented();
                    return;
                }
                Object arguments = call.arguments;
                String version = arguments instanceof String ? (String) arguments : null;
                try {
                    host.executor.execute(new ActivityTask(host, version, (ChannelReply) reply, 22));
                    return;
                } catch (RejectedExecutionException e) {
                    ((ChannelReply) reply).error("UPDATE", "closing", null);
                    return;
                }
            }
        }
    }
}
