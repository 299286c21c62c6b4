package unnamed;

import android.content.Context;

/**
 * Implementations receive a context and two listeners; setListener takes an SessionListener on its own.
 */
public interface SessionInitializer {

    void initialize(final Context context, final InitializationListener listener, final SessionListener sessionListener);

    void setListener(final SessionListener listener);

}
