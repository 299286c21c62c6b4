package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;

import com.lantenex.shengjian.BackgroundService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;

/**
 * The background service's push connection: a WebSocket that authenticates with the credential
 * on open and hands each message to PushNotificationTask with its connection's generation. A
 * credential is kept while a connection is open or a reconnect is pending; disconnect drops it.
 */
public final class PushClient {
    /** Time for the auth answer, counted from the connect. */
    public static final long AUTH_TIMEOUT = 20000L;
    /** Time for any message after the check's ping. */
    public static final long REPLY_TIMEOUT = 20000L;
    /** The alarm's check runs after this much time without a message. */
    public static final long CHECK_INTERVAL = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
    /** Reconnect delays double from the first up to the last. */
    public static final long RETRY_FIRST = 2000L;
    public static final long RETRY_LAST = 300000L;

    public final Context context;
    public final BackgroundService service;
    /** Connection work runs on this handler's own thread. */
    public final Handler handler;
    public volatile boolean connected;
    public int generation;
    public boolean authenticated;
    public String credential = "";
    public int retryCount;
    public long lastMessageAt;
    public boolean waitingForReply;
    public final Runnable timeoutTask = () -> {
        if (waitingForReply) {
            log("no reply");
            scheduleReconnect();
        }
    };
    public final Runnable authTimeoutTask = () -> {
        if (!authenticated) {
            log("no auth answer");
            scheduleReconnect();
        }
    };
    public final PowerManager.WakeLock connectWakeLock;
    public final PowerManager.WakeLock messageWakeLock;
    String url;
    WebSocket socket;
    private final Runnable reconnectTask = this::connect;
    private final OkHttpClient http = new OkHttpClient();

    public PushClient(Context context, BackgroundService service) {
        this.context = context;
        this.service = service;
        HandlerThread thread = new HandlerThread("push");
        thread.start();
        handler = new Handler(thread.getLooper());
        PowerManager power = context.getSystemService(PowerManager.class);
        connectWakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "shengjian:push-connect");
        messageWakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "shengjian:push-message");
    }

    public void log(String message) {
        PushDebugLog.appendLog(context, "push: " + message);
    }

    /** Opens a new connection to url with the credential, ending the current one. */
    void connect() {
        close();
        connectWakeLock.acquire(AUTH_TIMEOUT);
        log("connecting");
        socket = http.newWebSocket(new Request.Builder().url(url).build(), new Listener(generation));
        handler.postDelayed(authTimeoutTask, AUTH_TIMEOUT);
    }

    /** Ends the current connection; its late events are dropped by the new generation. */
    private void close() {
        generation++;
        handler.removeCallbacks(reconnectTask);
        handler.removeCallbacks(authTimeoutTask);
        handler.removeCallbacks(timeoutTask);
        if (socket != null) socket.close(1000, null);
        socket = null;
        connected = false;
        authenticated = false;
        waitingForReply = false;
        if (connectWakeLock.isHeld()) connectWakeLock.release();
    }

    /** Ends the connection, drops the credential and cancels the reconnect and the alarm. */
    public void disconnect() {
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(this::disconnect);
            return;
        }
        if (socket != null || !credential.isEmpty()) log("disconnected");
        credential = "";
        url = null;
        retryCount = 0;
        close();
        AlarmScheduler.schedule(context, 0, 0L, 0L);
    }

    /** Ends the connection and connects again after a delay that grows with each retry. */
    public void scheduleReconnect() {
        close();
        long delay = Math.min(RETRY_FIRST << Math.min(retryCount, 16), RETRY_LAST);
        retryCount++;
        log("reconnect in " + delay / 1000 + " s");
        handler.postDelayed(reconnectTask, delay);
    }

    /** Moves the alarm's connection check to CHECK_INTERVAL from now. */
    public static void reschedule(PushClient state) {
        AlarmScheduler.schedule(state.context, AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + CHECK_INTERVAL, CHECK_INTERVAL);
    }

    private final class Listener extends WebSocketListener {
        private final int connection;

        Listener(int connection) {
            this.connection = connection;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            handler.post(() -> {
                if (connection != generation) return;
                connected = true;
                lastMessageAt = SystemClock.elapsedRealtime();
                log("open, authenticating");
                webSocket.send("{\"type\":\"push_auth\",\"token\":" + JSONObject.quote(credential) + "}");
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JSONObject message;
            try {
                message = new JSONObject(text);
            } catch (Exception e) {
                return;
            }
            handler.post(new PushNotificationTask(connection, PushClient.this,
                message.optString("type"), webSocket, message));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            ended("closed by the server (" + code + ")");
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable failure, Response response) {
            ended("failed: " + failure);
        }

        private void ended(String why) {
            handler.post(() -> {
                if (connection != generation) return;
                log(why);
                scheduleReconnect();
            });
        }
    }
}
