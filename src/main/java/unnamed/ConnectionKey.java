package unnamed;

import android.content.Context;
import android.content.Intent;

/** Names the service a ServiceBindingConnection binds: an action served by a package. */
public class ConnectionKey {
    public final String action;
    public final String packageName;

    public ConnectionKey(String action, String packageName) {
        this.action = action;
        this.packageName = packageName;
    }

    public Intent createIntent(Context context) {
        return new Intent(action).setPackage(packageName);
    }
}
