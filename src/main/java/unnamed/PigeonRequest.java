package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.style.ReplacementSpan;
import android.view.KeyEvent;

/**
 * The app metadata that MetadataLoader reads from the manifest, with the lock for it, and the
 * delete handling of text fields whose emoji are drawn by replacement spans.
 */
public class PigeonRequest {
    public static final Object lock = new Object();

    public final String aotSharedLibraryName;
    public final String flutterAssetsDir;
    public final String nativeLibraryDir;

    public PigeonRequest(String aotSharedLibraryName, String flutterAssetsDir, String nativeLibraryDir) {
        this.aotSharedLibraryName = aotSharedLibraryName;
        this.flutterAssetsDir = flutterAssetsDir;
        this.nativeLibraryDir = nativeLibraryDir;
    }

    /**
     * Deletes the whole replacement span that a delete key would cut into: the one ending at the
     * cursor, or with forward the one starting there, or one around it. Returns whether it did;
     * nothing is deleted unless the selection is a cursor.
     */
    public static boolean handleDelete(Editable editable, KeyEvent event, boolean forward) {
        int start = Selection.getSelectionStart(editable);
        if (start < 0 || start != Selection.getSelectionEnd(editable)) {
            return false;
        }
        for (ReplacementSpan span : editable.getSpans(start, start, ReplacementSpan.class)) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if ((forward ? spanStart == start : spanEnd == start) || (spanStart < start && start < spanEnd)) {
                editable.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }
}
