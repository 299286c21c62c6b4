package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;

import java.util.concurrent.Executor;

/** Binds and unbinds services through the context. */
public class ServiceBinder {
    /**
     * Binds the connection to the service the intent names, creating it if needed; with an executor
     * the callbacks run on it (API 29 and later). clientName names the caller.
     */
    public boolean bindService(Context context, String clientName, Intent intent, ServiceConnection connection, Executor executor) {
        if (executor != null && Build.VERSION.SDK_INT >= 29) {
            return context.bindService(intent, Context.BIND_AUTO_CREATE, executor, connection);
        }
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void unbindService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }
}
