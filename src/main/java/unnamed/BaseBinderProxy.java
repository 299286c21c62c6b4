package unnamed;

import android.os.IBinder;

/** The client side of a binder interface: the remote binder, its interface descriptor and version. */
public class BaseBinderProxy {
    public final IBinder remote;
    public final String descriptor;
    public final int version;

    public BaseBinderProxy(IBinder remote, String descriptor, int version) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.version = version;
    }
}
