/*
 * Reads the app's manifest meta-data and packs two configured names and the native library
 * directory into a PigeonRequest. Each name comes from a primary key, with an alias key as
 * fallback when the primary is absent. Without a bundle, both names stay null. A failed package
 * lookup is reported and yields null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

public abstract class MetadataLoader {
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
        String aotSharedLibraryName = null;
        // The assignment inside the condition keeps the primary value. The alias is looked up only
        // when the bundle exists and that value is null.
        if (bundle != null && (aotSharedLibraryName = bundle.getString(ManifestKey.PRIMARY.metaKey, null)) == null) {
            aotSharedLibraryName = bundle.getString(ManifestKey.PRIMARY_ALIAS.metaKey);
        }
        if (bundle != null) {
            bundle.getString(ManifestKey.AUXILIARY.metaKey, null);
        }
        if (bundle != null) {
            bundle.getString(ManifestKey.AUXILIARY_EXTRA.metaKey, null);
        }
        String flutterAssetsDir = null;
        if (bundle != null && (flutterAssetsDir = bundle.getString(ManifestKey.SECONDARY.metaKey, null)) == null) {
            flutterAssetsDir = bundle.getString(ManifestKey.SECONDARY_ALIAS.metaKey);
        }
        // nativeLibraryDir is filled even when the bundle is null.
        return new PigeonRequest(aotSharedLibraryName, flutterAssetsDir, applicationInfo.nativeLibraryDir);
    }
}
