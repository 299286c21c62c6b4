/*
 * A Runnable that does one of two jobs, chosen by the constructor used and stored in mode. Mode 0
 * forwards a pair's Integer and PayloadData, with a sink, message and index, to
 * owner.parent.listener.dispatch. Mode 1 handles one incoming WebSocket message for a PushClient.
 * It refreshes the connection's liveness state, answers pings and processes the authentication
 * reply. Once the connection is authenticated, it also passes push messages to the
 * BackgroundService. The generic fields first to fourth hold different types in each mode, so run
 * casts them according to mode.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Pair;

import com.lantenex.shengjian.BackgroundService;
import com.lantenex.shengjian.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.WebSocket;

import org.json.JSONObject;

public final class PushNotificationTask implements Runnable {
    /**
     * 0 selects dispatch and 1 selects the WebSocket message; any value other than 0 takes the
     * WebSocket path.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * The dispatch index in mode 0, the connection generation in mode 1.
     */
    public final int fifth;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ServiceOwner owner = (ServiceOwner) this.first;
                Pair pair = (Pair) this.second;
                EventSink sink = (EventSink) this.third;
                EventMessage message = (EventMessage) this.fourth;
                int index = this.fifth;
                // pair.first must be an Integer and pair.second a PayloadData, or the casts throw
                // ClassCastException.
                owner.parent.listener.dispatch((Integer) pair.first, (PayloadData) pair.second, sink, message, index);
                return;
            }
            default: {
                int generation = this.fifth;
                PushClient state = (PushClient) this.first;
                String type = (String) this.second;
                WebSocket sink = (WebSocket) this.third;
                JSONObject message = (JSONObject) this.fourth;
                // Messages from an older connection are ignored
                if (generation == state.generation) {
                    // Any message from the current connection counts as activity: the receive time
                    // is recorded, the reply wait is cleared and the pending timeout is cancelled.
                    state.lastMessageAt = SystemClock.elapsedRealtime();
                    state.waitingForReply = false;
                    state.handler.removeCallbacks(state.timeoutTask);
                    // On an authenticated connection every message also releases the connect wake
                    // lock and reschedules; the isHeld check keeps release from being called on a
                    // lock that is not held.
                    if (state.authenticated) {
                        PowerManager.WakeLock wakeLock = state.connectWakeLock;
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        PushClient.reschedule(state);
                    }
                    // Pings are answered before the authentication check, so they get a pong even
                    // on an unauthenticated connection.
                    if (Intrinsics.areEqual(type, "ping")) {
                        sink.send("{\"type\":\"pong\"}");
                    } else if (Intrinsics.areEqual(type, "push_auth_response")) {
                        if (message.optBoolean("success")) {
                            state.handler.removeCallbacks(state.authTimeoutTask);
                            PowerManager.WakeLock wakeLock = state.connectWakeLock;
                            if (wakeLock.isHeld()) {
                                wakeLock.release();
                            }
                            JSONObject data = message.optJSONObject("data");
                            // A missing data object becomes empty, so pending and
                            // latest_message_id read as 0 and no notification is posted.
                            if (data == null) {
                                data = new JSONObject();
                            }
                            state.log("ready (" + data.optInt("pending") + " waiting)");
                            // Only the first successful reply sets authenticated and fires
                            // stateListener, and the listener fires only while this service is the
                            // current BackgroundService.instance.
                            if (!state.authenticated) {
                                state.authenticated = true;
                                BackgroundService service = state.service;
                                if (BackgroundService.instance == service) {
                                    StateListener callback = AppCodecHub.stateListener;
                                    if (callback != null) {
                                        callback.onChanged(Boolean.TRUE);
                                    }
                                }
                            }
                            state.retryCount = 0;
                            PushClient.reschedule(state);
                            BackgroundService service = state.service;
                            long latestId = data.optLong("latest_message_id");
                            AppCodecHub channel = AppCodecHub.reminderStore;
                            // A notification needs the app in the background, at least one pending
                            // message, an id newer than the stored lastNotified and
                            // isSystemAllowed. For example, lastNotified 40 with latest_message_id
                            // 42 and pending 2 posts a notification, while latest_message_id 40
                            // does not.
                            if (!AppCodecHub.foreground && data.optInt("pending") >= 1 && latestId
                                    > service.getSharedPreferences("background", Context.MODE_PRIVATE).getLong("lastNotified", 0L)
                                    && service.isSystemAllowed()) {
                                NotificationManager manager = service.manager;
                                // A null manager raises the uninitialised-property exception, and
                                // the throw after it ends the method.
                                if (manager == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("manager");
                                    throw null;
                                }
                                if (manager.areNotificationsEnabled()) {
                                    AppCodecHub.setLastNotified(service, latestId);
                                    long userId = service.state.optLong("userId");
                                    // Under the reminderStore lock, reminderThrough_<userId> only
                                    // moves upward and is written only when both ids are positive;
                                    // for example, a stored 50 stays 50 when latestId is 42.
                                    synchronized (channel) {
                                        if (userId > 0L && latestId > 0L) {
                                            SharedPreferences preferences = service.getSharedPreferences("background", Context.MODE_PRIVATE);
                                            String reminderKey = "reminderThrough_" + userId;
                                            if (latestId > preferences.getLong(reminderKey, 0L)) {
                                                preferences.edit().putLong(reminderKey, latestId).apply();
                                            }
                                        }
                                    }
                                    NotificationManager notifier = service.manager;
                                    if (notifier == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("manager");
                                        throw null;
                                    }
                                    // The sound setting, true when absent, picks the messages or
                                    // messages-quiet channel.
                                    NotificationBuilder builder = new NotificationBuilder(service,
                                            service.state.optBoolean("sound", true) ? "messages" : "messages-quiet");
                                    builder.notification.icon = R.drawable.ic_stat_message;
                                    builder.contentTitle = NotificationBuilder.textOf(service.getString(R.string.app_name));
                                    builder.contentText = NotificationBuilder.textOf(service.getString(R.string.new_messages));
                                    builder.category = "msg";
                                    builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                                    builder.contentIntent = service.openAppIntent(3, 0L);
                                    // Posting with the fixed id 3 replaces any earlier
                                    // notification with that id instead of adding another.
                                    notifier.notify(3, builder.build());
                                }
                            }
                        } else if (message.optInt("code") == 40100) {
                            state.log("credential rejected: waiting for the app");
                            state.credential = "";
                            state.disconnect();
                            BackgroundService service = state.service;
                            if (BackgroundService.instance == service) {
                                CredentialListener listener = AppCodecHub.credentialListener;
                                if (listener != null) {
                                    listener.onRejected();
                                }
                            }
                        } else {
                            // Any other failure code schedules a reconnect.
                            state.log("authentication failed: " + message.optInt("code"));
                            state.scheduleReconnect();
                        }
                    } else if (state.authenticated) {
                        // After authentication only push_ types and passport_login_request reach
                        // handlePush; other types, and any message before authentication apart
                        // from ping and the auth reply, are dropped.
                        if (StringsKt.startsWith(type, "push_", false) || type.equals("passport_login_request")) {
                            // The 10-second timeout bounds the wake lock if release is never
                            // reached; the finally block releases it earlier, checking isHeld
                            // because the timeout may already have released it.
                            state.messageWakeLock.acquire(10000L);
                            try {
                                state.log("received ".concat(StringsKt.removePrefix(type, "push_")));
                                state.service.handlePush(message);
                            } finally {
                                if (state.messageWakeLock.isHeld()) {
                                    state.messageWakeLock.release();
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    public PushNotificationTask(ServiceOwner owner, Pair pair, EventSink sink, EventMessage message, int index) {
        this.mode = 0;
        this.first = owner;
        this.second = pair;
        this.third = sink;
        this.fourth = message;
        this.fifth = index;
    }

    public PushNotificationTask(int generation, PushClient state, String type, WebSocket sink, JSONObject message) {
        this.mode = 1;
        this.fifth = generation;
        this.first = state;
        this.second = type;
        this.third = sink;
        this.fourth = message;
    }
}
