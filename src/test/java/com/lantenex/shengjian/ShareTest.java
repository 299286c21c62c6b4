package com.lantenex.shengjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.io.FilesKt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ShareTest {
  static final String GALLERY = "com.example.gallery.files";
  private final Application app = RuntimeEnvironment.getApplication();
  private DartSide dart;

  /** Another app's provider: "<name>.<ext>" serves 3 bytes of image/png or video/mp4. */
  public static class GalleryProvider extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    /**
     * Names ending in .mp4 are video/mp4 and all others image/png.
     */
    @Override public String getType(Uri uri) { return uri.getLastPathSegment().endsWith(".mp4") ? "video/mp4" : "image/png"; }
    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
      MatrixCursor cursor = new MatrixCursor(new String[] {"_display_name", "_size"});
      // The display name carries a "dir/" prefix, yet the share is expected to list just "a.png",
      // so the directory part is dropped. Size 3 matches the bytes openFile serves.
      cursor.addRow(new Object[] {"dir/" + uri.getLastPathSegment(), 3});
      return cursor;
    }
    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) {
      try {
        // Every open writes a fresh 3-byte temp file and hands it back read-only.
        File file = File.createTempFile("gallery", null);
        try (FileOutputStream out = new FileOutputStream(file)) {
          out.write(new byte[] {1, 2, 3});
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  @Before
  public void installGallery() {
    ProviderInfo provider = new ProviderInfo();
    provider.authority = GALLERY;
    provider.packageName = "com.example.gallery";
    provider.name = GalleryProvider.class.getName();
    // The provider gets its own ApplicationInfo, so its URIs belong to the gallery package rather
    // than this app.
    provider.applicationInfo = new ApplicationInfo();
    provider.applicationInfo.packageName = provider.packageName;
    provider.applicationInfo.uid = 54321;
    PackageInfo gallery = new PackageInfo();
    gallery.packageName = provider.packageName;
    gallery.applicationInfo = provider.applicationInfo;
    gallery.providers = new ProviderInfo[] {provider};
    shadowOf(app.getPackageManager()).installPackage(gallery);
    // create(provider) registers the provider under GALLERY, so content resolver calls on media()
    // URIs reach it.
    Robolectric.buildContentProvider(GalleryProvider.class).create(provider);
    dart = new DartSide(new Intent(Intent.ACTION_MAIN));
  }

  private static Uri media(String name) {
    return Uri.parse("content://" + GALLERY + "/" + name);
  }

  private static Intent send(String text, Uri... streams) {
    // Two or more streams use SEND_MULTIPLE with a list extra, one uses a single EXTRA_STREAM, and
    // none gives a text-only share.
    Intent intent = new Intent(streams.length > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
    if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text);
    if (streams.length == 1) intent.putExtra(Intent.EXTRA_STREAM, streams[0]);
    if (streams.length > 1) intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(List.of(streams)));
    return intent;
  }

  private List<JSONObject> shares() throws Exception {
    List<JSONObject> shares = new ArrayList<>();
    // listFiles returns null when the folder does not exist, which is treated as no shares.
    File[] dirs = new File(app.getCacheDir(), "incoming-shares").listFiles();
    for (File dir : dirs == null ? new File[0] : dirs) {
      shares.add(new JSONObject(FilesKt.readText(new File(dir, "share.json"), StandardCharsets.UTF_8)));
    }
    return shares;
  }

  @Test
  public void sharesBecomeFoldersOfferedOldestFirst() throws Exception {
    // MainActivity is the first handler for text/plain SEND intents, so shares arrive there.
    assertEquals(MainActivity.class.getName(), app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("text/plain"), 0).get(0).activityInfo.name);
    // One intent with text and two streams becomes one share whose files keep the stream order.
    dart.newIntent(send("看看", media("a.png"), media("b.mp4")));
    assertEquals(List.of("shengjian/share {\"method\":\"pending\",\"args\":null}"), dart.toDart());
    JSONObject first = new JSONObject((String) dart.call("shengjian/share", "pending", null));
    assertEquals("看看", first.getString("text"));
    JSONArray files = first.getJSONArray("files");
    assertEquals("a.png", files.getJSONObject(0).getString("name"));
    assertEquals("video/mp4", files.getJSONObject(1).getString("mime"));
    assertEquals(3, files.getJSONObject(1).getLong("size"));
    assertTrue(new File(files.getJSONObject(0).getString("path")).isFile());

    dart.newIntent(send(null, media("c.png")));
    File firstDir = new File(new File(app.getCacheDir(), "incoming-shares"), first.getString("id"));
    // The first folder is backdated by 60 s so it stays oldest by modification time; pending still
    // offers it before the later c.png share.
    firstDir.setLastModified(System.currentTimeMillis() - 60000);
    assertEquals(first.getString("id"), new JSONObject((String) dart.call("shengjian/share", "pending", null)).getString("id"));
    // Discard deletes the share's folder, so the next pending call offers the c.png share.
    assertNull(dart.call("shengjian/share", "discard", first.getString("id")));
    assertFalse(firstDir.exists());
    JSONObject second = new JSONObject((String) dart.call("shengjian/share", "pending", null));
    assertEquals("c.png", second.getJSONArray("files").getJSONObject(0).getString("name"));
  }

  @Test
  public void faultySharesKeepTheirErrorAndAFullQueueDropsMore() throws Exception {
    // Ten files exceed the nine-file limit, 16001 characters is too long, "  " counts as empty,
    // and by the sixth intent the queue is full. Five folders remain, and one of them carries the
    // queue-full error.
    Uri[] ten = new Uri[10];
    for (int i = 0; i < 10; i++) ten[i] = media(i + ".png");
    dart.newIntent(send(null, ten));
    dart.newIntent(send(String.join("", Collections.nCopies(16001, "字"))));
    dart.newIntent(send("  "));
    dart.newIntent(send("ok"));
    dart.newIntent(send("fifth"));
    dart.newIntent(send("sixth"));
    Set<Object> errors = new HashSet<>();
    for (JSONObject share : shares()) errors.add(share.opt("error"));
    // opt returns null for shares without an error, so that entry is removed before comparing.
    errors.remove(null);
    assertEquals(Set.of("一次最多分享 9 个文件", "分享文字过长", "没有可分享的内容", "分享队列已满，请先处理已有分享"), errors);
    assertEquals(5, shares().size());
  }

  @Test
  public void ownFilesAndBadIdsAreRefused() throws Exception {
    dart.newIntent(send(null, Uri.parse("content://com.lantenex.shengjian.fileprovider/updates/app-update.apk")));
    assertEquals("不能转发应用私有文件", ShadowToast.getTextOfLatestToast());
    dart.newIntent(send(null, Uri.parse("file:///sdcard/a.png")));
    assertEquals("不支持的分享文件地址", ShadowToast.getTextOfLatestToast());
    // A path-like id fails Kotlin's require, which shows "Failed requirement." and deletes
    // nothing. The two refused intents still leave two folders.
    assertNull(dart.call("shengjian/share", "discard", "../../files"));
    assertEquals("Failed requirement.", ShadowToast.getTextOfLatestToast());
    assertEquals(2, shares().size());
  }
}
