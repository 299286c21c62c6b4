package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

public abstract class MetadataLoader {
    /**
     * Returns null when the app's info cannot be read, after reporting the exception.
     */
    public static PigeonRequest loadAppMetadata(Context context) {
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            CoroutineUtils.report(e);
            applicationInfo = null;
        }
        if (applicationInfo == null) {
            return null;
        }
        BaseBundle bundle = applicationInfo.metaData;
        String strB = ManifestKey.PRIMARY.metaKey;
        String strB2 = ManifestKey.PRIMARY_ALIAS.metaKey;
        String string = null;
        // The alias key is read only when the primary key is absent; with no metadata bundle the
        // value stays null.
        if (bundle != null && (string = bundle.getString(strB, null)) == null) {
            string = bundle.getString(strB2);
        }
        BaseBundle bundle2 = applicationInfo.metaData;
        String strB3 = ManifestKey.AUXILIARY.metaKey;
        if (bundle2 != null) {
            bundle2.getString(strB3, null);
        }
        BaseBundle bundle3 = applicationInfo.metaData;
        String strB4 = ManifestKey.AUXILIARY_EXTRA.metaKey;
        if (bundle3 != null) {
            bundle3.getString(strB4, null);
        }
        BaseBundle bundle4 = applicationInfo.metaData;
        String strB5 = ManifestKey.SECONDARY.metaKey;
        String strB6 = ManifestKey.SECONDARY_ALIAS.metaKey;
        String string2 = null;
        // Same fallback for the secondary value: the alias is read only when the secondary key is
        // missing.
        if (bundle4 != null && (string2 = bundle4.getString(strB5, null)) == null) {
            string2 = bundle4.getString(strB6);
        }
        return new PigeonRequest(string, string2, applicationInfo.nativeLibraryDir);
    }
}
