package unnamed;

import android.content.Context;

/** The privacy version the user accepted, in the "privacy" preferences. */
public final class PrivacyConsentStore {
    private PrivacyConsentStore() {
    }

    /** Keeps the version as accepted_version, or drops it when not accepted. */
    public static void save(Context context, String version, boolean accepted) {
        android.content.SharedPreferences.Editor editor =
            context.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit();
        if (accepted) {
            editor.putString("accepted_version", version);
        } else {
            editor.remove("accepted_version");
        }
        editor.apply();
    }
}
