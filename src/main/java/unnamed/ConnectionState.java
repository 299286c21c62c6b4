package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

import com.lantenex.shengjian.BackgroundService;

/** The background service's push connection. */
public final class ConnectionState {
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
    public final Runnable timeoutTask = () -> { };
    public final Runnable authTimeoutTask = () -> { };
    public final PowerManager.WakeLock connectWakeLock;
    public final PowerManager.WakeLock messageWakeLock;

    public ConnectionState(Context context, BackgroundService service) {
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

    public void disconnect() {
    }

    public void scheduleReconnect() {
    }

    public static void reschedule(ConnectionState state) {
    }
}
