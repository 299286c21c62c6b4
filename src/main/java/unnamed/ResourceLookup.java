/*
 * Contract for resolving a string to an int resource identifier within a Context.
 */
package unnamed;

import android.content.Context;

public interface ResourceLookup
{

    public abstract int findIdentifier(Context context, String s, boolean flag);

    public abstract int getIdentifier(Context context, String s);
}
