/*
 * Immutable holder pairing a Uri, an ItemSlot and an id, all set only by the constructor.
 */
package unnamed;

import android.net.Uri;

public final class SourceInfo {
    public final Uri uri;
    public final ItemSlot format;
    public final String id;

    public SourceInfo(Uri uri, ItemSlot format, String id) {
        this.uri = uri;
        this.format = format;
        this.id = id;
    }
}
