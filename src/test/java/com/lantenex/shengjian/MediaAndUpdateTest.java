/*
 * Robolectric tests that drive the app's media and update method channels through DartSide and
 * check the replies. The media test registers metadata and a frame for a cache-dir path with the
 * shadow retriever. It expects probe to return four integers and poster to write a non-empty file
 * in the cache dir. The update test walks one release from metadata checks through a
 * DownloadManager request, then the post-download checks (incomplete, checksum, mismatch, signer,
 * permission) to the installer intent and cancel. ShadowDownloads.status is static and is read by
 * the shadow's query, so the test sets it before the status calls that depend on it.
 */
package com.lantenex.shengjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import unnamed.ChannelException;

@RunWith(RobolectricTestRunner.class)
public class MediaAndUpdateTest {
  /**
   * Release URLs must carry exactly this scheme, host and port; the untrusted cases swap in http,
   * another host, no port or a user-info part, and each is refused.
   */
  private static final String ORIGIN = "https://up.example.com:8443";
  /**
   * These bytes are written as the finished download. release() advertises their length (4) and
   * SHA-256, so only this content passes the checksum step.
   */
  private static final byte[] APK = {0x50, 0x4b, 3, 4};
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void mediaProbeAndPoster() throws Exception {
    DartSide dart = new DartSide(new Intent(Intent.ACTION_MAIN));
    String video = new File(app.getCacheDir(), "clip.mp4").getPath();
    ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
    ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
    ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
    ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
    ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));

    // The reply is a JSONObject, and it is copied into a HashMap so it can be compared with Map.of
    // by equals.
    Map<?, ?> probe = (Map<?, ?>) toMap(dart.call("shengjian/media", "probe", Map.of("path", video)));
    // The values are Integers, so the string metadata such as "1500" must come back as numbers,
    // not text.
    assertEquals(Map.of("duration", 1500, "width", 640, "height", 360, "rotation", 90), probe);
    File poster = new File((String) dart.call("shengjian/media", "poster", Map.of("path", video)));
    assertTrue(poster.length() > 0);
    assertEquals(app.getCacheDir(), poster.getParentFile());

    String broken = new File(app.getCacheDir(), "broken.mp4").getPath();
    // The exception is keyed by DataSource, so setting this path as the source throws; probe is
    // expected to turn that into a ChannelException with code MEDIA.
    ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken), new IllegalArgumentException("unreadable"));
    assertEquals("MEDIA", assertThrows(ChannelException.class, () -> dart.call("shengjian/media", "probe", Map.of("path", broken))).code);
    // Passing the path under "file" instead of "path" is expected to yield NOT_IMPLEMENTED rather
    // than an error.
    assertEquals(DartSide.NOT_IMPLEMENTED, dart.call("shengjian/media", "poster", Map.of("file", video)));
  }

  private static Object toMap(Object json) throws Exception {
    JSONObject object = (JSONObject) json;
    java.util.HashMap<String, Object> map = new java.util.HashMap<>();
    // Only these four keys are read, so extra keys in the reply are ignored, while a missing key
    // makes JSONObject.get throw.
    for (String key : new String[] {"duration", "width", "height", "rotation"}) map.put(key, object.get(key));
    return map;
  }

  /**
   * Commands travel as their toString text, so both JSONObject commands and raw strings such as
   * "not json" go through the same path; the reply string is parsed back as JSON.
   */
  private static JSONObject update(DartSide dart, Object command) throws Exception {
    return new JSONObject((String) dart.call("shengjian/update", "update", command.toString()));
  }

  private static JSONObject download(JSONObject release) throws Exception {
    return new JSONObject().put("action", "download").put("origin", ORIGIN).put("payload", release);
  }

  private static JSONObject release(String url) throws Exception {
    // %064x left-pads to 64 lowercase hex digits, and BigInteger(1, ...) reads the digest as
    // positive. version_code 2 is one above the installed code of 1 that the idle status reports.
    return new JSONObject().put("url", url).put("version", "1.2.0").put("version_code", 2).put("size", APK.length)
        .put("sha256", String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(APK))));
  }

  /**
   * The path's version and platform must agree with the release; the test changes "1.2.0" and
   * "universal" in this URL to build refused cases.
   */
  private static final String URL = ORIGIN + "/example_voip/release/download?version=1.2.0&platform=android-universal";

  /**
   * Replaces signingInfo with a single signature. Certificate {7} on both the installed package
   * and the archive passes the signer check, and {8} fails it.
   */
  private PackageInfo signed(PackageInfo info, byte[] certificate) {
    info.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
    shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature(certificate)});
    return info;
  }

  /** Robolectric's download cursor answers no status through getLong, so the test's one does. */
  @Implements(DownloadManager.class)
  public static class ShadowDownloads extends ShadowDownloadManager {
    /**
     * Starts at RUNNING; the update test switches it to SUCCESSFUL before the post-download status
     * checks.
     */
    static int status = DownloadManager.STATUS_RUNNING;

    @Implementation
    protected Cursor query(DownloadManager.Query query) {
      // The column names are the values of DownloadManager's COLUMN_BYTES_DOWNLOADED_SO_FAR,
      // COLUMN_TOTAL_SIZE_BYTES and COLUMN_STATUS.
      MatrixCursor rows = new MatrixCursor(new String[] {"bytes_so_far", "total_size", "status"});
      // The cursor is empty until a request has been enqueued; after that it reports 4 of 4 bytes
      // with the current status.
      if (getRequestCount() > 0) rows.addRow(new Object[] {APK.length, APK.length, status});
      return rows;
    }
  }

  @Test
  @Config(shadows = ShadowDownloads.class)
  public void updateIsDownloadedVerifiedAndInstalled() throws Exception {
    DartSide dart = new DartSide(new Intent(Intent.ACTION_MAIN));
    signed(shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()), new byte[] {7});
    JSONObject idle = update(dart, "{\"action\":\"status\"}");
    assertEquals("idle", idle.getString("status"));
    assertEquals(1, idle.getInt("version_code"));
    // A command that is not JSON throws ChannelException code UPDATE, whereas a refused release
    // comes back as a normal reply with an error field.
    assertEquals("UPDATE", assertThrows(ChannelException.class, () -> update(dart, "not json")).code);

    // Each pair overrides one field of a valid release. Examples include a leading zero in the
    // version, a fragment, a URL version that disagrees with the version field, sizes of 0 and
    // 536870913, and a sha256 that is not 64 hex digits.
    String[][] untrusted = {{"url", "http://up.example.com:8443/example_voip/release/download?version=1.2.0&platform=android-universal"},
        {"url", "https://other.example.com:8443/example_voip/release/download?version=1.2.0&platform=android-universal"},
        {"url", "https://up.example.com/example_voip/release/download?version=1.2.0&platform=android-universal"},
        {"url", "https://u@up.example.com:8443/example_voip/release/download?version=1.2.0&platform=android-universal"},
        {"url", URL.replace("download?", "other?")}, {"url", URL + "#x"}, {"url", URL.replace("1.2.0", "1.2.1")},
        {"url", URL.replace("universal", "arm")}, {"version", "01.2.0"}, {"size", "0"}, {"size", "536870913"},
        {"sha256", "ABC"}, {"version_code", "1"}};
    for (String[] change : untrusted) {
      JSONObject refused = update(dart, download(release(URL).put(change[0], change[1])));
      // version_code 1 is not above the installed 1, so it gives "older"; every other change gives
      // "untrusted". change[1] names the failing case.
      assertEquals(change[1], change[0].equals("version_code") ? "older" : "untrusted", refused.getString("error"));
    }

    JSONObject downloading = update(dart, download(release(URL)));
    assertEquals("downloading", downloading.getString("status"));
    DownloadManager downloads = app.getSystemService(DownloadManager.class);
    ShadowDownloadManager shadowDownloads = Shadow.extract(downloads);
    // Exactly one request means none of the refused releases reached DownloadManager.
    assertEquals(1, shadowDownloads.getRequestCount());
    // The download id is read from the "client-updates" preferences under "downloadId".
    DownloadManager.Request request = shadowDownloads.getRequest(
        app.getSharedPreferences("client-updates", 0).getLong("downloadId", -1));
    assertEquals(android.net.Uri.parse(URL), shadowOf(request).getUri());

    File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "updates/app-update.apk");
    ShadowDownloads.status = DownloadManager.STATUS_SUCCESSFUL;
    // The status is SUCCESSFUL but the file does not exist yet, so "incomplete" is expected.
    assertEquals("incomplete", update(dart, "{\"action\":\"status\"}").getString("error"));
    Files.write(apk.toPath(), new byte[] {1, 2, 3, 4});
    // Four bytes of the right size but the wrong content give "checksum".
    assertEquals("checksum", update(dart, "{\"action\":\"status\"}").getString("error"));
    Files.write(apk.toPath(), APK);
    PackageInfo archive = new PackageInfo();
    archive.packageName = app.getPackageName();
    archive.setLongVersionCode(2);
    // The version code matches the release but the name 1.1.9 does not, which gives "mismatch";
    // fixing the name moves the failure on to the signer check.
    archive.versionName = "1.1.9";
    shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), signed(archive, new byte[] {8}));
    assertEquals("mismatch", update(dart, "{\"action\":\"status\"}").getString("error"));
    archive.versionName = "1.2.0";
    assertEquals("signer", update(dart, "{\"action\":\"status\"}").getString("error"));
    signed(archive, new byte[] {7});
    // Once every check passes, both status and install report "permission" until package installs
    // are allowed.
    assertEquals("permission", update(dart, "{\"action\":\"status\"}").getString("status"));
    assertEquals("permission", update(dart, "{\"action\":\"install\"}").getString("status"));

    shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    // With installs allowed, install starts an activity whose content URI points at
    // updates/app-update.apk through the app's FileProvider.
    assertEquals("ready", update(dart, "{\"action\":\"install\"}").getString("status"));
    Intent installer = shadowOf(app).getNextStartedActivity();
    assertEquals("application/vnd.android.package-archive", installer.getType());
    assertEquals("content://com.lantenex.shengjian.fileprovider/updates/app-update.apk", installer.getData().toString());

    // The permission action opens the unknown-sources settings screen and still reports
    // "permission".
    assertEquals("permission", update(dart, "{\"action\":\"permission\"}").getString("status"));
    assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(app).getNextStartedActivity().getAction());
    // Cancel resets to idle and removes the downloaded APK, as the last assertion checks.
    assertEquals("idle", update(dart, "{\"action\":\"cancel\"}").getString("status"));
    assertEquals("idle", update(dart, "{\"action\":\"status\"}").getString("status"));
    assertTrue(!apk.exists());
  }
}
