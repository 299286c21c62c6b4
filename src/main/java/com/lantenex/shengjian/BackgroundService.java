/*
 * Runs a long-lived service that mirrors app state given as JSON. While the user is signed in and
 * background reception or a call is on, it keeps a foreground notice and a push connection up. It
 * also turns push events into notifications, ringing and badge counts. State comes from the static
 * pendingState handoff or the start intent, falls back to stored preferences, and can be replaced
 * later through applyStateJson. applyServiceState then chooses between foreground, push connection
 * and shutdown. handlePush takes one push message as a JSON object and shares the ringing fields
 * with stopRinging and the ring timeout task. The static instance points at the live service; when
 * it is cleared, the registered state listener is told false.
 */
package com.lantenex.shengjian;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import java.util.HashMap;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

import unnamed.AppCodecHub;
import unnamed.BadgeUtil;
import unnamed.ExpandedText;
import unnamed.ForegroundCompat;
import unnamed.NotificationBuilder;
import unnamed.NotificationChannels;
import unnamed.PushClient;
import unnamed.PushDebugLog;
import unnamed.PushRunnable;
import unnamed.RingTimeoutTask;
import unnamed.StateListener;

public final class BackgroundService extends Service {

    /**
     * The running service, or null. It is set in onCreate and cleared only by that same instance
     * in shutDown or onDestroy, so an older instance never clears a newer one.
     */
    public static volatile BackgroundService instance;
    /**
     * State JSON waiting for the next onStartCommand. It takes precedence over the intent extra,
     * and it and its timestamp are consumed there.
     */
    public static String pendingState;
    public static long pendingStateTime;

    /**
     * Current app state. Keys read here include loggedIn, background, callActive, callVideo,
     * callTitle, pushUrl, pushToken, sound, system, preview and userId.
     */
    public JSONObject state = new JSONObject();
    /**
     * Id of the call now ringing, or 0 when none. A repeated push_call for this id does not
     * restart ringing, and push_call_end compares against it.
     */
    public long ringingCallId;
    public Ringtone ringtone;
    /**
     * Maps call id (boxed Long) to caller title. It is filled on push_call and drained on
     * push_call_end, where a missing entry suppresses the missed-call notice.
     */
    public final HashMap callTitles = new HashMap();
    public final Handler pushMain = new Handler(Looper.getMainLooper());
    /**
     * Posted 46 s after ringing starts and removed again by stopRinging.
     */
    public final RingTimeoutTask ringTimeout = new RingTimeoutTask(11, this);
    public PushClient pushClient;
    public NotificationManager manager;
    /**
     * Comes from the start intent: true when the extra is missing, false when the intent is null.
     * While set, applyServiceState calls startForeground even when no notice is needed, and a
     * successful start clears it.
     */
    public boolean foregroundRequested;
    /**
     * True from a successful startForeground until stopForeground runs in applyServiceState.
     */
    public boolean foregroundActive;
    /**
     * Cleared whenever no call is active, and also when a foreground start with the screen-share
     * type is refused.
     */
    public boolean screenSharing;
    /**
     * applyStateJson acts only between the first onStartCommand (started) and shutDown (stopped).
     */
    public boolean started;
    public boolean stopped;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        NotificationManager mgr =
            (NotificationManager) getSystemService(NotificationManager.class);
        manager = mgr;
        // Channels are created before any notification is posted, because every builder here names
        // a channel such as connection or incoming-calls.
        NotificationChannels.createChannels(this, mgr);
        pushClient = new PushClient(this, this);
        PushDebugLog.appendLog(this, "service created");
    }

    @Override
    public final IBinder onBind(Intent intent) { return null; }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Precedence is pendingState, then the intent's state extra, then the stored background
        // preference. Both static fields are cleared so the same pending state is not applied
        // twice.
        String json = pendingState;
        if (json == null) {
            json = intent != null ? intent.getStringExtra("state") : null;
        }
        pendingState = null;
        pendingStateTime = 0L;
        JSONObject loaded;
        if (json != null) {
            try {
                loaded = new JSONObject(json);
            } catch (Throwable e) {
                // A malformed state string is rethrown unchanged and fails the start command.
                throw sneakyThrow(e);
            }
        } else {
            try {
                String stored =
                    getSharedPreferences("background", MODE_PRIVATE).getString("state", null);
                // Restored state always has callActive and callVideo set to false, so a stored
                // call flag never brings back call-type foreground handling.
                loaded = new JSONObject(stored != null ? stored : "{}")
                    .put("callActive", false).put("callVideo", false);
            } catch (Exception e) {
                // Unreadable stored state becomes an empty object. applyServiceState reads that as
                // signed out and stops the service.
                loaded = new JSONObject();
            }
        }
        state = loaded;
        // A null intent means a system restart and never counts as a foreground start. Otherwise
        // the extra defaults to true.
        foregroundRequested = intent != null
            && intent.getBooleanExtra("foregroundStart", true);
        started = true;
        PushDebugLog.appendLog(this, intent == null ? "service restarted by the system" : "service started");
        // START_STICKY is returned only while the service stays up, so the system restarts it only
        // in that case.
        return applyServiceState() ? START_STICKY : START_NOT_STICKY;
    }

    /** State updates arriving after start. */
    public final boolean applyStateJson(String json) {
        // Updates before the first start or after shutDown are ignored and return false. Otherwise
        // the new state is applied at once and true is returned, even if applying it shuts the
        // service down.
        if (!started || stopped) return false;
        try {
            state = new JSONObject(json);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        applyServiceState();
        return true;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        PushDebugLog.appendLog(this, "app swiped away");
    }

    /**
     * A missing key defaults to true, so system alerts and previews stay on until the state turns
     * them off.
     */
    public final boolean isSystemAllowed() {
        return state.optBoolean("system", true);
    }

    public final boolean isPreviewEnabled() {
        return state.optBoolean("preview", true);
    }

    /** Starts, updates or stops the foreground notification and the push connection for the current state. */
    public final boolean applyServiceState() {
        // A newer privacy revision that has not been accepted drops the stored state.
        SharedPreferences privacy =
            getSharedPreferences("privacy", MODE_PRIVATE);
        // After the reset, the empty state has no loggedIn flag and falls through to the stop
        // branch below.
        if (!java.util.Objects.equals(privacy.getString("accepted_version", null),
                "2026-11-17.1")) {
            state = new JSONObject();
            getSharedPreferences("background", MODE_PRIVATE).edit().clear().apply();
        }
        boolean active = state.optBoolean("callActive");
        boolean background = state.optBoolean("background");
        // Screen sharing cannot outlast the call it belongs to.
        if (!active) screenSharing = false;
        // The service stays up only when signed in with background reception or an active call.
        // Every other case takes the else branch and stops it.
        if (state.optBoolean("loggedIn") && (background || active)) {
            boolean screenShareActive = active && screenSharing;
            // Without a call the foreground notice is only needed while the app is not open.
            boolean needsForeground = active || !AppCodecHub.foreground;
            // A pending foreground start still needs one startForeground call even when no notice
            // is needed. Example: app open and no call, so needsForeground is false; with
            // foregroundRequested true, it starts foreground here and the check below removes the
            // notice again.
            if (needsForeground || foregroundRequested) {
                NotificationBuilder builder = newConnectionBuilder();
                builder.notification.icon = R.drawable.ic_stat_message;
                String title;
                if (screenShareActive) {
                    title = getString(R.string.share_title);
                } else if (active) {
                    String callTitle = state.optString("callTitle");
                    title = getString(R.string.in_call_title,
                        callTitle.length() == 0 ? getString(R.string.app_name) : callTitle);
                } else {
                    title = getString(R.string.background_title);
                }
                builder.contentTitle = NotificationBuilder.textOf(title);
                builder.contentText = NotificationBuilder.textOf(
                    getString(active ? R.string.in_call_text : R.string.background_text));
                builder.contentIntent = openAppIntent(0, 0L);
                if (screenShareActive) {
                    PendingIntent stopShare = PendingIntent.getActivity(this, 4,
                        new Intent(this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra("stopScreenShare", true),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    builder.addAction(0, getString(R.string.share_stop), stopShare);
                }
                // A call's notice is shown at once, while the background notice may be deferred by
                // the system.
                builder.foregroundBehavior = active
                    ? Notification.FOREGROUND_SERVICE_IMMEDIATE : Notification.FOREGROUND_SERVICE_DEFERRED;
                Notification n = builder.build();
                int sdk = Build.VERSION.SDK_INT;
                // The type mask starts as remote messaging on API 34+ and gains microphone, camera
                // (video calls only) and media-projection bits only when the permission or share
                // is present. Example: an API 34 video call with both permissions gives
                // REMOTE_MESSAGING, MICROPHONE and CAMERA.
                int type = sdk >= 34 ? ServiceInfo.FOREGROUND_SERVICE_TYPE_REMOTE_MESSAGING : 0;
                if (active && sdk >= 30
                    && checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    type |= ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
                    if (state.optBoolean("callVideo")
                        && checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        type |= ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA;
                    }
                }
                if (screenShareActive && sdk >= 29) {
                    type |= ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION;
                }
                boolean inForeground;
                try {
                    // From API 29 the start goes through ForegroundCompat with the type mask;
                    // older versions use notice id 1 with no type.
                    if (sdk >= 34) {
                        ForegroundCompat.startWithTypeApi34(this, n, type);
                    } else if (sdk >= 29) {
                        ForegroundCompat.startWithType(this, n, type);
                    } else {
                        startForeground(1, n);
                    }
                    // Success clears the request, so later passes no longer force a start.
                    foregroundActive = true;
                    foregroundRequested = false;
                    inForeground = true;
                } catch (Exception e) {
                    PushDebugLog.appendLog(this, "foreground refused (type 0x"
                        + Integer.toHexString(type)
                        + "): " + e.getClass().getSimpleName());
                    // Without screen share a refusal ends the service. With it, the retry runs
                    // with screenSharing false, so screenShareActive is false on the second pass
                    // and the recursion stops there.
                    if (!screenShareActive) {
                        shutDown();
                        inForeground = false;
                    } else {
                        // Retry without the screen-share type.
                        screenSharing = false;
                        inForeground = applyServiceState();
                    }
                }
                if (!inForeground) return false;
            }
            // A start forced only by foregroundRequested is undone here right away, removing the
            // notice.
            if (!needsForeground && foregroundActive) {
                stopForeground(STOP_FOREGROUND_REMOVE);
                foregroundActive = false;
            }
            String pushUrl = state.optString("pushUrl");
            String pushToken = state.optString("pushToken");
            if (!background || !pushUrl.startsWith("wss://") || pushToken.isEmpty()) {
                if (background) PushDebugLog.appendLog(this, "no push credential yet");
                pushClient.disconnect();
            } else {
                PushClient client = pushClient;
                // The accepted privacy revision is checked again through the client's own context
                // before the connect task is posted to the client's handler.
                if (!java.util.Objects.equals(
                        client.context.getSharedPreferences(
                                "privacy", MODE_PRIVATE).getString("accepted_version", null),
                        "2026-11-17.1")) {
                    client.disconnect();
                } else {
                    client.handler.post(new PushRunnable(client, pushUrl, pushToken, 24));
                }
            }
            // Once a call is active, the incoming-call ring and its notice (id 2) are cleared.
            if (active) {
                stopRinging();
                manager.cancel(2);
            }
            return true;
        } else {
            stopRinging();
            // A service started as a foreground service must still call startForeground before it stops.
            if (foregroundRequested && !foregroundActive) try {
                NotificationBuilder builder = newConnectionBuilder();
                builder.notification.icon = R.drawable.ic_stat_message;
                builder.contentTitle = NotificationBuilder.textOf(getString(R.string.app_name));
                builder.foregroundBehavior = Notification.FOREGROUND_SERVICE_DEFERRED;
                Notification n = builder.build();
                int sdk = Build.VERSION.SDK_INT;
                int type = sdk >= 34 ? ServiceInfo.FOREGROUND_SERVICE_TYPE_REMOTE_MESSAGING : 0;
                if (sdk >= 34) {
                    ForegroundCompat.startWithTypeApi34(this, n, type);
                } else if (sdk >= 29) {
                    ForegroundCompat.startWithType(this, n, type);
                } else {
                    startForeground(1, n);
                }
            } catch (Exception ignored) {
            }
            PushDebugLog.appendLog(this, state.optBoolean("loggedIn") ? "stopped: background reception off" : "stopped: signed out");
            shutDown();
            return false;
        }
    }

    /**
     * Builds the low-priority, ongoing, silent, alert-once notice on the connection channel. It is
     * shared by the running and stopping foreground starts, and callers add the icon and text.
     */
    public final NotificationBuilder newConnectionBuilder() {
        NotificationBuilder builder = new NotificationBuilder(this, "connection");
        builder.category = "service";
        builder.priority = Notification.PRIORITY_LOW;
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.silent = true;
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        builder.showWhen = false;
        return builder;
    }

    /** Shows, cancels or rings for a push event. */
    public final void handlePush(JSONObject message) {
        AppCodecHub hub = AppCodecHub.reminderStore;
        String type = message.optString("type");
        if (type == null) return;
        switch (type) {
            // Login requests use the fixed id 7403, so a later message with pending false cancels
            // the same notice. A shown notice also times out after 180 s.
            case "passport_login_request": {
                if (!message.optBoolean("pending", true)) {
                    manager.cancel(7403);
                    return;
                }
                // Nothing is shown while the app is open, when the state disables system alerts,
                // or when the OS has notifications off.
                if (AppCodecHub.foreground || !isSystemAllowed() || !manager.areNotificationsEnabled()) {
                    return;
                }
                NotificationBuilder builder = new NotificationBuilder(this, "service-notices");
                builder.notification.icon = R.drawable.ic_stat_message;
                builder.contentTitle = NotificationBuilder.textOf(getString(R.string.login_device_title));
                builder.contentText = NotificationBuilder.textOf(getString(R.string.login_device_notice));
                builder.category = "event";
                builder.visibility = Notification.VISIBILITY_PRIVATE;
                builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                builder.timeoutAfter = 180000L;
                builder.contentIntent = openAppIntent(7403, 0L);
                manager.notify(7403, builder.build());
                return;
            }
            case "push_call": {
                // A call without an id is ignored. The title is stored before the ring decision,
                // so push_call_end can still post a missed-call notice for a call that never rang
                // here.
                long callId = message.optLong("call_id");
                if (callId == 0L) return;
                callTitles.put(callId, message.optString("title"));
                boolean notRung = AppCodecHub.foreground || !isSystemAllowed()
                    || state.optBoolean("callActive");
                PushDebugLog.appendLog(this, "call " + callId + ": " + (notRung ? "not rung here" : "ringing"));
                if (notRung) return;
                boolean isVideo = "video".equals(message.optString("mode"));
                long roomId = message.optLong("room_id");
                Intent openIntent = new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("openCall", true);
                if (roomId != 0L) openIntent.putExtra("openRoom", roomId);
                // Request code 2 with FLAG_UPDATE_CURRENT means each new call overwrites the
                // previous launch extras.
                PendingIntent launch = PendingIntent.getActivity(this, 2, openIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationBuilder builder = new NotificationBuilder(this, "incoming-calls");
                builder.notification.icon = R.drawable.ic_stat_message;
                String title;
                if (isPreviewEnabled()) {
                    title = (String) callTitles.get(callId);
                    if (title == null) title = "";
                    if (title.length() == 0) title = getString(R.string.app_name);
                } else {
                    title = getString(R.string.app_name);
                }
                builder.contentTitle = NotificationBuilder.textOf(title);
                builder.contentText = NotificationBuilder.textOf(isVideo
                    ? getString(R.string.call_video) : getString(R.string.call_audio));
                builder.category = "call";
                builder.priority = Notification.PRIORITY_MAX;
                builder.visibility = Notification.VISIBILITY_PRIVATE;
                builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
                // The incoming-call notice times out after 45 s, one second before the ring
                // timeout is posted to run.
                builder.timeoutAfter = 45000L;
                builder.fullScreenIntent = launch;
                builder.setFlag(Notification.FLAG_HIGH_PRIORITY, true);
                builder.contentIntent = launch;
                // Id 2 is the single incoming-call slot, so a newer call replaces the notice.
                manager.notify(2, builder.build());
                // A repeated push for the same call refreshes the notice but does not restart the
                // ring or its timeout.
                if (ringingCallId == callId) return;
                stopRinging();
                ringingCallId = callId;
                AudioManager audio = getSystemService(AudioManager.class);
                try {
                    // Sound plays only with sound enabled and the ringer in normal mode, while
                    // vibration also runs in vibrate mode. The waveform alternates off/on as 0,
                    // 500, 800, 500, 1500 ms and repeats from index 0.
                    if (state.optBoolean("sound", true) && audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                        Ringtone tone =
                            RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                        if (tone != null) {
                            tone.setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
                            // Looping needs API 28; before that the tone plays only once.
                            if (Build.VERSION.SDK_INT >= 28) tone.setLooping(true);
                            tone.play();
                        }
                        ringtone = tone;
                    }
                    if (audio.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                        vibrator().vibrate(VibrationEffect.createWaveform(
                            new long[]{0L, 500L, 800L, 500L, 1500L}, 0));
                    }
                } catch (Exception e) {
                    // Any audio or vibrator failure stops the ring, but the timeout below is still
                    // posted.
                    stopRinging();
                }
                pushMain.postDelayed(ringTimeout, 46000L);
                return;
            }
            case "push_call_end": {
                long callId = message.optLong("call_id");
                long ringing = ringingCallId;
                // A ringingCallId of 0 also triggers a stop, clearing vibration that is left over.
                // The incoming-call notice is kept while another call still rings.
                if (ringing == callId || ringing == 0L) {
                    stopRinging();
                    manager.cancel(2);
                }
                // Only calls seen through push_call have a title, so the removed entry also gates
                // the missed-call notice.
                String title = (String) callTitles.remove(Long.valueOf(callId));
                // A call counts as missed when it was not answered and ended by timeout or cancel.
                boolean missed = !message.optBoolean("answered")
                    && CollectionsKt.listOf(new String[]{"timeout", "cancelled"}).contains(message.optString("reason"));
                if (AppCodecHub.foreground || !missed || title == null || !isSystemAllowed()) {
                    return;
                }
                // Missed calls get their own id band. Example: callId 5 gives 1000000005.
                // Non-negative ids land between 1000000000 and 1899999999, below the notice band
                // starting at 1900000000.
                int notifyId = (int) (callId % 900000000L + 1000000000L);
                NotificationBuilder builder = new NotificationBuilder(this, "messages-quiet");
                builder.notification.icon = R.drawable.ic_stat_message;
                builder.contentTitle = NotificationBuilder.textOf(getString(R.string.missed_call));
                builder.contentText = NotificationBuilder.textOf(isPreviewEnabled() && title.length() > 0
                    ? getString(R.string.missed_call_from, title)
                    : getString(R.string.missed_call_text));
                builder.category = "missed_call";
                builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                builder.contentIntent = openAppIntent(0, 0L);
                manager.notify(notifyId, builder.build());
                return;
            }
            case "push_notice": {
                long noticeId = message.optLong("id");
                long userId = state.optLong("userId");
                // A notice is handled when its id is positive and either a user is signed in or
                // the id is newer than the stored lastNotice. Example: with no user and lastNotice
                // 40, id 40 logs already shown and id 41 proceeds.
                if (noticeId > 0L && (userId > 0L
                        || noticeId > getSharedPreferences("background", MODE_PRIVATE).getLong("lastNotice", 0L))) {
                    // The id is recorded before the alert checks, whether or not an alert follows.
                    AppCodecHub.setLastNotice(this, noticeId);
                    if (!AppCodecHub.foreground && isSystemAllowed()) {
                        if (!manager.areNotificationsEnabled()
                                || userId > 0L && !hub.scheduleReminder(this, userId, "notice", noticeId)) {
                            return;
                        }
                        PushDebugLog.appendLog(this, "notice " + noticeId + ": notified");
                        SharedPreferences badge = getSharedPreferences("badge", MODE_PRIVATE);
                        // The badge grows by one only for an id above both the latest and the
                        // already counted id, so a repeated push is not counted twice. The shown
                        // count is base plus extra.
                        if (noticeId > Math.max(badge.getLong("noticeLatest", 0L),
                                badge.getLong("noticeCounted", 0L))) {
                            int extra = badge.getInt("extra", 0) + 1;
                            badge.edit().putInt("extra", extra).putLong("noticeCounted", noticeId).apply();
                            BadgeUtil.setCount(this, badge.getInt("base", 0) + extra);
                        }
                        // Notice ids map to 1900000000 to 2099999999 for non-negative ids, which
                        // still fits in an int.
                        int notifyId = (int) (noticeId % 200000000L + 1900000000L);
                        String title;
                        if (isPreviewEnabled()) {
                            title = message.optString("title");
                            if (title.length() == 0) {
                                title = getString(R.string.channel_notices);
                            }
                        } else {
                            title = getString(R.string.app_name);
                        }
                        String body;
                        // With previews off, or with an empty body, a fixed hidden-notice text is
                        // shown instead.
                        if (!isPreviewEnabled() || (body = message.optString("body")).length() == 0) {
                            body = getString(R.string.notice_hidden);
                        }
                        NotificationBuilder builder = new NotificationBuilder(this, "service-notices");
                        builder.notification.icon = R.drawable.ic_stat_message;
                        builder.contentTitle = NotificationBuilder.textOf(title);
                        builder.contentText = NotificationBuilder.textOf(body);
                        ExpandedText style = new ExpandedText(0);
                        style.bigText = NotificationBuilder.textOf(body);
                        builder.setStyle(style);
                        builder.category = "event";
                        builder.visibility = Notification.VISIBILITY_PRIVATE;
                        // For notices, sound off makes this one notice silent, while messages
                        // switch channel instead.
                        builder.silent = !state.optBoolean("sound", true);
                        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                        // A roomId of -1 makes openAppIntent add an openRoom extra of -1; a roomId
                        // of 0 would add none.
                        builder.contentIntent = openAppIntent(notifyId, -1L);
                        manager.notify(notifyId, builder.build());
                        return;
                    }
                    PushDebugLog.appendLog(this, "notice " + noticeId + ": "
                        + (AppCodecHub.foreground ? "app open" : "alerts off"));
                    return;
                }
                PushDebugLog.appendLog(this, "notice " + noticeId + ": already shown");
                return;
            }
            case "push_message": {
                long roomId = message.optLong("room_id");
                long messageId = message.optLong("message_id");
                long userId = state.optLong("userId");
                // Same rule as notices, checked against lastNotified. A message without a room id
                // is ignored.
                if (roomId != 0L && messageId > 0L && (userId > 0L
                        || messageId > getSharedPreferences("background", MODE_PRIVATE).getLong("lastNotified", 0L))) {
                    AppCodecHub.setLastNotified(this, messageId);
                    if (!AppCodecHub.foreground && isSystemAllowed()) {
                        if (!manager.areNotificationsEnabled()
                                || userId > 0L && !hub.scheduleReminder(this, userId, "message", messageId)) {
                            return;
                        }
                        PushDebugLog.appendLog(this, "message " + messageId + ": notified");
                        SharedPreferences badge = getSharedPreferences("badge", MODE_PRIVATE);
                        if (messageId > Math.max(badge.getLong("latest", 0L),
                                badge.getLong("counted", 0L))) {
                            int extra = badge.getInt("extra", 0) + 1;
                            badge.edit().putInt("extra", extra).putLong("counted", messageId).apply();
                            BadgeUtil.setCount(this, badge.getInt("base", 0) + extra);
                        }
                        boolean mentioned = message.optBoolean("mentioned");
                        // One notification per room. Example: roomId 7 gives id 10007, so each
                        // later message in that room replaces it.
                        int notifyId = (int) (roomId % 900000000L + 10000L);
                        String title;
                        if (!isPreviewEnabled() || (title = message.optString("title")).length() == 0) {
                            title = getString(R.string.app_name);
                        }
                        String body;
                        if (isPreviewEnabled()) {
                            // With previews on, a mention prefixes the body text. With previews
                            // off, separate hidden texts still tell a mention from a plain
                            // message.
                            body = (mentioned ? getString(R.string.mentioned_prefix) + " " : "")
                                + message.optString("body");
                        } else if (mentioned) {
                            body = getString(R.string.mentioned_hidden);
                        } else {
                            body = getString(R.string.new_message_hidden);
                        }
                        NotificationBuilder builder = new NotificationBuilder(this,
                            state.optBoolean("sound", true) ? "messages" : "messages-quiet");
                        builder.notification.icon = R.drawable.ic_stat_message;
                        builder.contentTitle = NotificationBuilder.textOf(title);
                        builder.contentText = NotificationBuilder.textOf(body);
                        builder.category = "msg";
                        builder.priority = Notification.PRIORITY_HIGH;
                        builder.visibility = Notification.VISIBILITY_PRIVATE;
                        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                        builder.contentIntent = openAppIntent(notifyId, roomId);
                        manager.notify(notifyId, builder.build());
                        return;
                    }
                    PushDebugLog.appendLog(this, "message " + messageId + ": "
                        + (AppCodecHub.foreground ? "app open" : "alerts off"));
                    return;
                }
                PushDebugLog.appendLog(this, "message " + messageId + ": already shown");
                return;
            }
            default:
                break;
        }
    }

    /**
     * The request code keeps pending intents apart; reusing a code with FLAG_UPDATE_CURRENT
     * overwrites the earlier extras. A roomId of 0 opens the app without choosing a room.
     */
    public final PendingIntent openAppIntent(int requestCode, long roomId) {
        Intent intent = new Intent(this, MainActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (roomId != 0L) {
            intent.putExtra("openRoom", roomId);
        }
        return PendingIntent.getActivity(this, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final void stopRinging() {
        // The timeout is removed first so it cannot fire for a ring already stopped. Resetting
        // ringingCallId to 0 lets the next push_call ring again.
        pushMain.removeCallbacks(ringTimeout);
        if (ringtone != null) ringtone.stop();
        ringtone = null;
        ringingCallId = 0;
        try {
            // Vibrator failures are ignored so that stopping a ring never throws.
            vibrator().cancel();
        } catch (Exception ignored) {
        }
    }

    /**
     * Marks the service stopped so applyStateJson refuses further updates. It tells the state
     * listener false only while this is still the published instance, then drops the connection
     * and stops itself.
     */
    public final void shutDown() {
        stopped = true;
        if (instance == this) {
            StateListener fresh = AppCodecHub.stateListener;
            if (fresh != null) fresh.onChanged(Boolean.FALSE);
        }
        if (instance == this) {
            instance = null;
        }
        pushClient.disconnect();
        stopSelf();
    }

    public final Vibrator vibrator() {
        // API 31+ gets the default vibrator through VibratorManager; older versions use the
        // vibrator system service.
        if (Build.VERSION.SDK_INT >= 31) {
            return getSystemService(VibratorManager.class).getDefaultVibrator();
        }
        return (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public final void onDestroy() {
        PushDebugLog.appendLog(this, "service destroyed");
        // Repeats shutDown's listener and instance cleanup for a destroy that did not pass through
        // shutDown, and also stops any ring.
        if (instance == this) {
            StateListener fresh = AppCodecHub.stateListener;
            if (fresh != null) fresh.onChanged(Boolean.FALSE);
        }
        if (instance == this) {
            instance = null;
        }
        pushClient.disconnect();
        stopRinging();
        super.onDestroy();
    }

    /** Rethrows a checked exception (a malformed state string) without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original exception escape unwrapped. The RuntimeException
        // return type lets callers write throw sneakyThrow(e) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
