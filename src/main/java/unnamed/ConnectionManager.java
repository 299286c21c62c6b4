package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * What the service connections of one client share: the binder, the context, the handler that gets
 * message 1 (the connection key as obj) when a bound service has not connected within
 * timeoutMillis, and the lock their callbacks run under.
 */
public class ConnectionManager {
    public final Context context;
    public final ServiceBinder serviceBinder;
    public final Handler handler;
    public final long timeoutMillis;
    public final Object lock = new Object();

    public ConnectionManager(Context context, ServiceBinder serviceBinder, Handler handler, long timeoutMillis) {
        this.context = context;
        this.serviceBinder = serviceBinder;
        this.handler = handler;
        this.timeoutMillis = timeoutMillis;
    }
}
