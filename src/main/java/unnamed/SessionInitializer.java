package unnamed;

import android.content.Context;

/**
 * Implementations receive a context and two listeners; setListener takes an s11 on its own.
 */
public interface SessionInitializer {

    void initialize(final Context context, final zi0 listener, final s11 sessionListener);

    void setListener(final s11 listener);

}
