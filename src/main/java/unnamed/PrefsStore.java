package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

/** The shared preferences backend's store: the preferences for the options and the list codec. */
public final class PrefsStore {
    public final Context context;
    public final ListCodec listCodec = AppCodecHub.listConverter;

    public PrefsStore(Context context) {
        this.context = context;
    }

    /** The merged-class form; index is its case index and it has no preferences. */
    public PrefsStore(int index) {
        this.context = null;
    }

    /** The options' preferences file, or the default preferences when it names none. */
    public static SharedPreferences getPreferences(PrefsStore store, SharedPreferencesPigeonOptions options) {
        return options.fileName == null
            ? PreferenceManager.getDefaultSharedPreferences(store.context)
            : store.context.getSharedPreferences(options.fileName, Context.MODE_PRIVATE);
    }
}
