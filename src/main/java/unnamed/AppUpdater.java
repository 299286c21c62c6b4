/*
 * Runs an in-app self-update driven by JSON commands given to handleCommand. startDownload checks
 * an announced release against the request origin and the installed version. It queues the APK
 * with the system DownloadManager to one fixed path under the app's external downloads folder, and
 * stores the download id and release JSON in private preferences. getStatus reads that state back
 * and maps the download row to a status string. When the download completes, getStatus runs
 * verifyApk once per checksum. install re-verifies and hands the file to the system installer.
 * Each rejection is an UpdateException reason that handleCommand returns as a "failed" status.
 */
package unnamed;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.lantenex.shengjian.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppUpdater {
    public final Activity activity;
    public final DownloadManager downloadManager;
    /**
     * Keys in use are "downloadId" (-1 when absent), "release" (the accepted release as JSON text)
     * and "verified" (sha256 of the last release that passed verifyApk); reset clears all of them
     * together.
     */
    public final SharedPreferences prefs;

    /**
     * The preferences file and DownloadManager are looked up once here; the activity is kept for
     * starting intents and resolving the external files directory on each call.
     */
    public AppUpdater(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("client-updates", Context.MODE_PRIVATE);
        Object api = activity.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager = (DownloadManager) api;
    }

    /**
     * Turns a failed check into an UpdateException whose reason string ("untrusted", "storage",
     * "checksum" and so on) is what callers see as the "error" field.
     */
    public static void require(String reason, boolean value) throws UpdateException {
        if (!value) throw new UpdateException(reason);
    }

    /**
     * On API 28+ the long version code is used; older platforms only offer the int versionCode,
     * which is widened to long so both paths compare the same way.
     */
    public static long getVersionCode(PackageInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return info.getLongVersionCode();
        else {

            return info.versionCode;
        }
    }


    /**
     * On API 28+ prefers the APK content signers from signingInfo, falling back to the legacy
     * signatures array when that is null or on older platforms; with neither present the set is
     * empty.
     */
    public static Set getSignatureHashes(PackageInfo packageInfo) throws IOException, NoSuchAlgorithmException {

        Signature[] signatures;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            signatures = (packageInfo.signingInfo == null) ? null : packageInfo.signingInfo.getApkContentsSigners();
        } else
            signatures = null;
        if (signatures == null) signatures = packageInfo.signatures;

        if (signatures != null) {
            // One SHA-256 digest string per signing certificate
            ArrayList hashes = new ArrayList(signatures.length);
            for (Signature signature : signatures) {
                byte[] signatureBytes = signature.toByteArray();
                byte[] hash = MessageDigest.getInstance("SHA-256").digest(signatureBytes);
                hashes.add(ArraysKt.joinToString(hash, "", "", "", -1, "...", new HexFormatter(3)));
            }

            // As a set, the comparison in verifyApk ignores certificate order and collapses
            // duplicate certificates.
            return CollectionsKt.toSet(hashes);
        } else {

            // An empty result for the installed app makes verifyApk fail with "signer" rather than
            // accept any archive.
            return SetsKt.emptySet();
        }

    }


    /**
     * Returns the updater to idle: removes any recorded download, deletes the APK at the fixed
     * path, then wipes every stored key.
     */
    public final void reset() {

        long downloadId = prefs.getLong("downloadId", -1);
        // A negative id is the default from getLong and means nothing was queued.
        if (downloadId >= 0) {
            downloadManager.remove(downloadId);
        }


        // A missing external directory only skips the file deletion; the preferences are still
        // cleared below.
        try {
            File externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            require("storage", externalFilesDir != null);
            File directory = new File(externalFilesDir, "updates");
            File file = new File(directory, "app-update.apk");
            file.delete();
        } catch (UpdateException e) {
        }

        // commit writes synchronously, so a getStatus right after this sees no download and
        // reports "idle".
        prefs.edit().clear().commit();
    }

    /**
     * Validates the release step by step and either reuses a matching active download or queues a
     * new one. It returns the status JSON from getStatus, so the caller gets "downloading",
     * "ready", "permission" or "failed" immediately.
     */
    public final JSONObject startDownload(JSONObject release, String origin) throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException, JSONException, UpdateException {
        Uri uri = Uri.parse(release.getString("url"));
        Uri baseUri = Uri.parse(origin);
        // Only HTTPS downloads from the same host and port as the origin are accepted
        require("untrusted",
                (Intrinsics.areEqual(uri.getScheme(), "https")
                        && Intrinsics.areEqual(uri.getHost(), baseUri.getHost()) &&
                        uri.getPort() == baseUri.getPort() &&
                        uri.getUserInfo() == null &&
                        Intrinsics.areEqual(uri.getPath(), "/example_voip/release/download") &&
                        uri.getFragment() == null));
        String version = release.getString("version");

        // Each of the three parts is 0 or a number of up to five digits with no leading zero:
        // "1.20.3" passes, "01.2.3" and "123456.0.0" fail.
        require("untrusted", Pattern.compile("(0|[1-9][0-9]{0,4})\\.(0|[1-9][0-9]{0,4})\\.(0|[1-9][0-9]{0,4})").matcher(version).matches());
        // Ties the URL to the JSON: its version query parameter must equal the announced version,
        // and its platform parameter must be the fixed universal value.
        require("untrusted",
                (Intrinsics.areEqual(uri.getQueryParameter("version"), release.getString("version"))
                        && Intrinsics.areEqual(uri.getQueryParameter("platform"), "android-universal")));
        // The release must be strictly newer: with an installed code of 42, a release code of 42
        // fails with "older".
        require("older", (release.getLong("version_code") > getVersionCode(getInstalledPackageInfo())));
        long length = release.getLong("size");
        boolean valid;
        {
            // Size must be between 1 byte and 512 MiB, checksum a lowercase hex SHA-256
            if ((1L <= length) && (length < 536870913L)) {
                String sha256 = release.getString("sha256");

                valid = Pattern.compile("[a-f0-9]{64}").matcher(sha256).matches();
            } else
                valid = false;
        }

        require("untrusted", valid);
        SharedPreferences prefs = this.prefs;
        {
            // When the stored download has the same checksum and is still running, ready or
            // waiting for permission, its status is returned as is. A failed or removed one falls
            // through to a fresh download.
            if (((prefs.getLong("downloadId", -1L)) >= 0L) && (Intrinsics.areEqual(getStoredRelease().optString("sha256"), release.getString("sha256")))) {
                JSONObject status = getStatus();
                if (SetsKt.setOf(new String[]{"downloading", "ready", "permission"}).contains(status.optString("status"))) {
                    return status;
                }
            }
        }
        // Clears the previous download and file so the fixed destination path is free for the new
        // request.
        reset();
        String directory = Environment.DIRECTORY_DOWNLOADS;
        Context context = this.activity;
        File externalFile = context.getExternalFilesDir(directory);
        require("storage", externalFile != null);
        (new File(externalFile, "updates")).mkdirs();
        DownloadManager.Request request = (new DownloadManager.Request(uri))
                .setTitle(context.getString(R.string.update_title, release.getString("version")))
                .setDescription(context.getString(R.string.update_text))
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(false)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "updates/app-update.apk");
        long downloadId = downloadManager.enqueue(request);
        // The id and release are saved together so later getStatus and install calls know which
        // download and which checksum to check.
        prefs.edit().putLong("downloadId", downloadId).putString("release", release.toString()).commit();

        return this.getStatus();
    }

    /**
     * Dispatches on "action". Any UpdateException, including an unknown action, becomes
     * {"status":"failed","error":reason}; JSON, package and IO exceptions still reach the caller.
     */
    public final JSONObject handleCommand(JSONObject command)
            throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException, JSONException {
        Activity activity = this.activity;
        try {
            JSONObject e;
            String action;
            action = command.getString("action");
            if (action == null) {

                throw new UpdateException("untrusted");
            } else {
                switch (action) {
                    case "status":
                        e = getStatus();
                        return e;
                    case "download": {
                        JSONObject payload = command.getJSONObject("payload");
                        String origin = command.getString("origin");
                        JSONObject status = startDownload(payload, origin);
                        return status;
                    }
                    case "install":
                        e = install();
                        return e;
                    case "permission":
                        // Opens the system page where the user can allow this app to install
                        // packages; "permission" is returned at once, without waiting for the
                        // user's choice.
                        activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + activity.getPackageName())));
                        e = (new JSONObject()).put("status", "permission");
                        return e;
                    case "cancel":
                        this.reset();
                        e = (new JSONObject()).put("status", "idle");
                        return e;
                    default: {
                        throw new UpdateException("untrusted");
                    }
                }
            }
        } catch (UpdateException exception) {
            JSONObject e = new JSONObject();
            e.put("status", "failed").put("error", exception.reason);

            return e;
        }

    }

    /**
     * Only allowed after getStatus reports "ready" or "permission", which means the download
     * finished and passed verification. The install permission is checked again here, and
     * verifyApk is re-run on the stored release right before launching the installer.
     */
    public final JSONObject install() throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException, JSONException, UpdateException {
        require("incomplete", (SetsKt.setOf(new String[]{"ready", "permission"}).contains((getStatus()).optString("status"))));
        Activity activity = this.activity;
        boolean canRequestPackageInstalls = activity.getPackageManager().canRequestPackageInstalls();
        if (!canRequestPackageInstalls) {
            JSONObject e = (new JSONObject()).put("status", "permission");

            return e;
        } else {
            verifyApk(getStoredRelease());
            String authority = activity.getPackageName() + ".fileprovider";
            File externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            require("storage", externalFilesDir != null);
            File directory = new File(externalFilesDir, "updates");

            File file = new File(directory, "app-update.apk");

            // The installer gets a content URI from FileProvider under the package-name-based
            // authority instead of a raw file path; the read grant flag lets it open that URI.
            Uri uri = FileProvider.getUriForFile(activity, authority, file);
            Intent request = (new Intent("android.intent.action.VIEW")).setDataAndType(uri, "application/vnd.android.package-archive").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(request);
            } catch (ActivityNotFoundException ane) {
                throw new UpdateException("installer");
            }

            // "ready" only means the installer was started; nothing here reports whether
            // installation succeeded.
            JSONObject e = (new JSONObject()).put("status", "ready");

            return e;
        }
    }

    public final PackageInfo getInstalledPackageInfo() throws PackageManager.NameNotFoundException {
        Context context = this.activity;
        String packageName = context.getPackageName();
        // Signing data is requested with the flag matching the platform so getSignatureHashes
        // finds signers on either path.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, flags);

        return packageInfo;
    }

    public final JSONObject getStoredRelease() throws JSONException {
        // With no stored release this yields an empty object, so optString gives "" and optLong
        // gives 0 to callers.
        String release = prefs.getString("release", "{}");

        return new JSONObject(release != null ? release : "{}");
    }

    /**
     * Always reports the installed version_code. With no download it is "idle". If the stored
     * release is no newer than the installed app (stored 43, installed 43, for example after
     * updating), it resets and reports "idle". Otherwise it attaches the release and progress and
     * maps the DownloadManager state.
     */
    public final JSONObject getStatus() throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException, JSONException {
        JSONObject status = new JSONObject();
        status.put("version_code", getVersionCode(getInstalledPackageInfo()));
        SharedPreferences prefs = this.prefs;
        long downloadId = prefs.getLong("downloadId", -1L);
        if (downloadId < 0) {
            JSONObject e = status.put("status", "idle");
            return e;
        } else {
            JSONObject release = getStoredRelease();
            if (release.optLong("version_code") <= getVersionCode(getInstalledPackageInfo())) {
                this.reset();
                JSONObject e = status.put("status", "idle");

                return e;
            } else {
                status.put("release", release);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);

                Cursor cursor = this.downloadManager.query(query);
                JSONObject e;
                try {
                    // No row for the id means the download was removed from DownloadManager
                    // outside this class.
                    if (!cursor.moveToFirst()) {
                        e = status.put("status", "failed").put("error", "removed");
                    } else {
                        long progressDownloaded = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_so_far"));
                        long progressTotal = cursor.getLong(cursor.getColumnIndexOrThrow("total_size"));
                        status.put("downloaded", progressDownloaded).put("total", progressTotal);
                        int state = (int) cursor.getLong(cursor.getColumnIndexOrThrow("status"));
                        // Any state other than successful or failed (pending, running, paused) is
                        // reported as "downloading".
                        if (state != DownloadManager.STATUS_SUCCESSFUL) {
                            if (state != DownloadManager.STATUS_FAILED) {
                                e = status.put("status", "downloading");
                            } else {
                                e = status.put("status", "failed").put("error", "download");
                            }
                        } else {
                            try {
                                // Verify each downloaded release only once
                                if (!Intrinsics.areEqual(this.prefs.getString("verified", ""), release.getString("sha256"))) {
                                    this.verifyApk(release);
                                    this.prefs.edit().putString("verified", release.getString("sha256")).commit();
                                }

                                Activity activity = this.activity;
                                boolean canRequestPackageInstalls = activity.getPackageManager().canRequestPackageInstalls();
                                String state2 = canRequestPackageInstalls ? "ready" : "permission";
                                e = status.put("status", state2);
                            } catch (UpdateException exception) {
                                e = status.put("status", "failed").put("error", exception.reason);
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    // Closes the cursor on the error path while keeping the original throwable;
                    // the normal path closes it below.
                    CloseableKt.closeFinally(cursor, throwable);
                    throw throwable;
                }
                cursor.close();
                return e;
            }
        }
    }

    /**
     * Checks run in order (storage, exact size, SHA-256, package identity and version, signer),
     * and the first failure throws with its own reason. Size is compared first so a partial or
     * oversized file is rejected before it is hashed.
     */
    public final void verifyApk(JSONObject release)
            throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException, JSONException, UpdateException {
        Activity activity = this.activity;
        File externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        require("storage", externalFilesDir != null);
        File directory = new File(externalFilesDir, "updates");
        File file = new File(directory, "app-update.apk");

        require("incomplete", file.isFile() && file.length() == release.getLong("size"));
        MessageDigest hasher = MessageDigest.getInstance("SHA-256");
        FileInputStream stream = new FileInputStream(file);
        try {
            // Reads in 64 KiB chunks so the whole APK is never held in memory while hashing.
            byte[] buffer = new byte[65536];
            while (true) {
                int read = stream.read(buffer);
                if (read < 0) {
                    break;
                } else {
                    hasher.update(buffer, 0, read);
                }
            }
        } catch (Throwable throwable) {
            CloseableKt.closeFinally(stream, throwable);
            throw throwable;
        }
        stream.close();
        byte[] digest = hasher.digest();
        require("checksum", ArraysKt.joinToString(digest, "", "", "", -1, "...", new HexFormatter(2)).equals(release.getString("sha256")));

        PackageManager packageManager = activity.getPackageManager();
        String apkPath = file.getAbsolutePath();
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
        // getPackageArchiveInfo returns null for a file it cannot parse, which falls into the
        // "mismatch" branch.
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkPath, flags | PackageManager.GET_SIGNATURES);

        // The archive must be a newer build of this app matching the announced release
        boolean match;
        if (archiveInfo != null && Intrinsics.areEqual(archiveInfo.packageName, activity.getPackageName())
                && getVersionCode(archiveInfo) == release.getLong("version_code")) {
            long archiveVersionCode = getVersionCode(archiveInfo);
            // Example: installed code 42, release code 43, archive code 43 and versionName equal
            // to "1.2.0" as announced is a match; an archive code of 42 fails even if the JSON
            // said 42.
            match = archiveVersionCode > getVersionCode(getInstalledPackageInfo())
                    && Intrinsics.areEqual(archiveInfo.versionName, release.getString("version"));
        } else {
            match = false;
        }
        require("mismatch", match);

        // The archive must be signed by the same certificates as the installed app
        Set currentSigners = getSignatureHashes(getInstalledPackageInfo());
        boolean signerMatches;
        if (currentSigners.isEmpty()) {
            signerMatches = false;
        } else {
            signerMatches = getSignatureHashes(archiveInfo).equals(currentSigners);
        }
        require("signer", signerMatches);
    }
}
