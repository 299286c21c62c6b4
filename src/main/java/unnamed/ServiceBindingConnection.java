/*
 * Tracks a binding to one service for a ConnectionKey and passes its connect and disconnect
 * callbacks on to every ServiceConnection stored in connections. State starts at 2, bind moves it
 * to 3 while the bind is pending, a connection sets it to 1, and a disconnect or dead binding
 * returns it to 2. The manager's handler carries a what=1 message keyed by this key as a connect
 * timeout, which each callback removes.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ServiceBindingConnection implements ServiceConnection
{
    public final HashMap connections;
    public IBinder binder;
    public boolean bound;
    public ComponentName componentName;
    public final ConnectionKey key;
    public final ConnectionManager manager;
    public int state;

    public ServiceBindingConnection(ConnectionManager manager, ConnectionKey key)
    {
        this.manager = manager;
        this.key = key;
        connections = new HashMap();
        state = 2;
    }

    public final void bind(String componentName, Executor exec)
    {
        state = 3;
        // The current VM policy is saved so the finally block restores it even if binding throws.
        // On API 31 and later the policy is relaxed with permitUnsafeIntentLaunch for this bind
        // only.
        StrictMode.VmPolicy oldPolicy = StrictMode.getVmPolicy();
        if (Build.VERSION.SDK_INT >= 31)
        {
            StrictMode.setVmPolicy((new android.os.StrictMode.VmPolicy.Builder(oldPolicy)).permitUnsafeIntentLaunch().build());
        }

        try
        {
            ConnectionManager manager = this.manager;
            ServiceBinder serviceBinder = manager.serviceBinder;
            Context context = manager.context;
            bound = serviceBinder.bindService(context, componentName, this.key.createIntent(context), this, exec);
            if (bound)
            {
                // schedule a timeout in case the service never connects
                Message message = this.manager.handler.obtainMessage(1, this.key);
                this.manager.handler.sendMessageDelayed(message, this.manager.timeoutMillis);
            }
            else
            {
                // A failed bind returns to state 2 and still calls unbindService; any
                // IllegalArgumentException from that call is ignored.
                state = 2;
                try
                {
                    this.manager.serviceBinder.unbindService(this.manager.context, this);
                }
                catch (IllegalArgumentException ex) {}
            }
        }
        finally
        {
            StrictMode.setVmPolicy(oldPolicy);
        }
    }

    public final void onBindingDied(ComponentName componentName)
    {
        onServiceDisconnected(componentName);
    }

    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
        // Runs under manager.lock, the same lock onServiceDisconnected holds, while the binder,
        // name and stored connections are updated.
        synchronized (this.manager.lock)
        {
            this.manager.handler.removeMessages(1, key);
            this.binder = binder;
            this.componentName = name;

            for (ServiceConnection connection : (Collection<ServiceConnection>) this.connections.values())
            {
                connection.onServiceConnected(name, binder);
            }

            // State becomes 1 only after every stored connection has been notified.
            this.state = 1;
        }
    }

    public final void onServiceDisconnected(ComponentName componentName)
    {
        synchronized(this.manager.lock)
        {
            this.manager.handler.removeMessages(1, this.key);
            this.binder = null;
            this.componentName = componentName;

            for (ServiceConnection connection : (Collection<ServiceConnection>) this.connections.values())
            {
                connection.onServiceDisconnected(componentName);
            }

            this.state = 2;
        }
    }
}
