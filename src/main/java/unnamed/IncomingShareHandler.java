/*
 * Takes Android share intents and turns each into a directory under the app cache holding copied
 * media files plus a share.json record. handleShareIntent queues accepted intents on the executor.
 * createShare prunes stale share directories, enforces queue and content limits, copies each
 * stream through copyContentUri and writes the record. getOldestSharePath returns the text of the
 * oldest record, and deleteShare removes one directory by its id. The only shared state is the
 * incoming-shares directory on disk, where a directory counts as a finished share once its
 * share.json exists, whether it holds files or an error.
 */
package unnamed;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IncomingShareHandler {
    public final Context context;
    public final Executor executor;
    public final MainActivityCallbacks shareCallbacks;

    public IncomingShareHandler(Context context, Executor executor, MainActivityCallbacks shareCallbacks) {
        this.context = context;
        this.executor = executor;
        this.shareCallbacks = shareCallbacks;
    }

    /**
     * Only SEND and SEND_MULTIPLE are accepted, and any other action is dropped without feedback.
     * The queued ShareTask gets this handler and a copy made with the Intent copy constructor, so
     * later changes to the caller's Intent object do not reach it.
     */
    public final void handleShareIntent(Intent intent) {
        if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEND") || Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEND_MULTIPLE")) {
            this.executor.execute(new ShareTask(this, 26, new Intent(intent)));
        }
    }

    /**
     * Returns cacheDir/incoming-shares and calls mkdirs on every call. The mkdirs result is
     * ignored, so a missing directory shows up to callers as listFiles returning null.
     */
    public final File getShareDir() {
        File file = new File(this.context.getCacheDir(), "incoming-shares");
        file.mkdirs();
        return file;
    }

    /**
     * Copies one content URI into folder and describes the copy as JSON with name, mime, path and
     * size. Refusals show a toast and return null. Size limits and empty content throw
     * IllegalArgumentException, and I/O errors propagate, so the caller must remove partial
     * copies.
     */
    public final JSONObject copyContentUri(Uri uri, File folder) throws IOException, JSONException {
        if (!Intrinsics.areEqual(uri.getScheme(), "content")) {
            Toaster.show("不支持的分享文件地址");
            return null;
        }
        PackageManager packageManager = this.context.getPackageManager();
        String authority = uri.getAuthority();
        ProviderInfo resolveContentProvider = packageManager.resolveContentProvider(authority == null ? "" : authority, 0);
        // Refuses URIs whose provider cannot be resolved or runs under this app's own uid.
        if (resolveContentProvider == null || resolveContentProvider.applicationInfo.uid == android.os.Process.myUid()) {
            Toaster.show("不能转发应用私有文件");
            return null;
        }
        ContentResolver contentResolver = this.context.getContentResolver();
        String type = contentResolver.getType(uri);
        if (type == null) {
            type = "";
        }
        // Lower-casing with Locale.ROOT makes the prefix checks, extension lookup and HEIC test
        // independent of case and device locale; a missing type becomes empty and fails the prefix
        // check.
        String lowerCase = type.toLowerCase(Locale.ROOT);
        if (!StringsKt.startsWith(lowerCase, "image/", false) && !StringsKt.startsWith(lowerCase, "video/", false)) {
            Toaster.show("请选择相册中的图片或视频");
            return null;
        }
        String displayName = "shared";
        Cursor query = contentResolver.query(uri, new String[]{"_display_name", "_size"}, null, null, null);
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    int columnIndex = query.getColumnIndex("_display_name");
                    if (columnIndex >= 0) {
                        String string = query.getString(columnIndex);
                        String rawName = string == null ? "" : string;
                        // Keeps only the text after the last '/' and then after the last
                        // backslash, strips control chars 0x00 to 0x1f and caps the result at 180
                        // chars, so "dir/sub/photo.jpg" becomes "photo.jpg".
                        String baseName = StringsKt.substringAfterLast(rawName, '/', rawName);
                        displayName = StringsKt.take(Pattern.compile("[\\x00-\\x1f]").matcher(StringsKt.substringAfterLast(baseName, '\\', baseName)).replaceAll(""), 180);
                    }
                    int columnIndex2 = query.getColumnIndex("_size");
                    // 20971520 is 20 * 1024 * 1024 bytes. A reported size above it throws before
                    // any copying, and the cursor is closed on both paths.
                    if (columnIndex2 >= 0 && !query.isNull(columnIndex2) && query.getLong(columnIndex2) > 20971520) {
                        throw new IllegalArgumentException("单个分享文件不能超过 20 MB");
                    }
                }
            } catch (Throwable cursorError) {
                CloseableKt.closeFinally(query, cursorError);
                throw cursorError;
            }
            query.close();
        }
        // The extension names the stored copy and is appended to the display name only when that
        // name has no dot, so "clip" with video/mp4 becomes "clip.mp4" while "a.b" stays as is.
        String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(lowerCase);
        if (extensionFromMimeType == null) {
            extensionFromMimeType = StringsKt.startsWith(lowerCase, "image/", false) ? "jpg" : "mp4";
        }
        String name = StringsKt.isBlank(displayName) ? "shared" : displayName;
        if (!StringsKt.contains(name, '.', false)) {
            name = name + "." + extensionFromMimeType;
        }
        // The stored file gets a random UUID name, so names from other apps never pick the path
        // and two items with the same name do not collide.
        File copy = new File(folder, UUID.randomUUID() + "." + extensionFromMimeType);
        InputStream openInputStream = contentResolver.openInputStream(uri);
        if (openInputStream == null) {
            Toaster.show("无法读取分享文件");
            return null;
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(copy);
            try {
                // Bytes are counted here because the metadata size may be absent. Passing 20 MiB
                // mid-stream throws and leaves a partial file, and a zero-byte stream throws after
                // the loop.
                byte[] buffer = new byte[65536];
                long total = 0;
                while (true) {
                    int read = openInputStream.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    total += (long) read;
                    if (total > 20971520) {
                        throw new IllegalArgumentException("单个分享文件不能超过 20 MB");
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                if (total <= 0) {
                    throw new IllegalArgumentException("分享文件为空");
                }
            } catch (Throwable writeError) {
                CloseableKt.closeFinally(fileOutputStream, writeError);
                throw writeError;
            }
            fileOutputStream.close();
        } catch (Throwable readError) {
            CloseableKt.closeFinally(openInputStream, readError);
            throw readError;
        }
        openInputStream.close();
        if (lowerCase.equals("image/heic") || lowerCase.equals("image/heif")) {
            // HEIC/HEIF images are re-encoded as JPEG, downscaled to at most 1920 px on the longer side.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(copy.getPath(), options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                int i = 1;
                // Doubles the sample size until the longer side divided by it is at most 1920. For
                // example, 4032 x 3024 tests 4032, 2016, then 1008 at i = 4, so the bitmap decodes
                // at 1008 x 756.
                while (Math.max(options.outWidth, options.outHeight) / i > 1920) {
                    i *= 2;
                }
                String path = copy.getPath();
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = i;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options2);
                if (bitmap != null) {
                    File jpeg = new File(folder, UUID.randomUUID() + ".jpg");
                    try {
                        FileOutputStream openOutputStream = new FileOutputStream(jpeg);
                        try {
                            // This is an IllegalStateException, so createShare records its generic
                            // message rather than a specific one.
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, openOutputStream)) {
                                throw new IllegalStateException("Check failed.");
                            }
                        } catch (Throwable compressError) {
                            CloseableKt.closeFinally(openOutputStream, compressError);
                            throw compressError;
                        }
                        openOutputStream.close();
                    } finally {
                        bitmap.recycle();
                    }
                    copy.delete();
                    // Keeps the text before the first dot and appends .jpg, so "IMG.1.heic"
                    // becomes "IMG.jpg". Mime and size describe the new JPEG.
                    int dotIndex = StringsKt.indexOf(name, '.', 0, false);
                    return new JSONObject().put("name", (dotIndex != -1 ? name.substring(0, dotIndex) : name).concat(".jpg")).put("mime", "image/jpeg").put("path", jpeg.getPath()).put("size", jpeg.length());
                } else {
                    Toaster.show("设备无法读取此图片格式");
                    return null;
                }
            }
            Toaster.show("设备无法读取此图片格式");
            return null;
        }
        return new JSONObject().put("name", name).put("mime", lowerCase).put("path", copy.getPath()).put("size", copy.length());
    }

    /**
     * Limits apply in order. With five or more finished shares the method returns without creating
     * anything. Otherwise it creates a UUID directory and writes a record carrying either the
     * copied files or an error message.
     */
    public final void createShare(Intent intent) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            File[] listFiles = getShareDir().listFiles();
            if (listFiles != null) {
                // Drop shares older than a day, and unfinished ones older than ten minutes.
                ArrayList arrayList = new ArrayList();
                for (File file : listFiles) {
                    if (file.isDirectory()) {
                        File file2 = new File(file, "share.json");
                        // Age is the directory's own lastModified, not that of share.json. A
                        // directory without share.json counts as unfinished because share.json
                        // only appears as the final rename.
                        if (currentTimeMillis - file.lastModified() > 86400000) {
                            arrayList.add(file);
                        } else if (!file2.isFile()) {
                            if (currentTimeMillis - file.lastModified() > 600000) {
                                arrayList.add(file);
                            }
                        }
                    }
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    FilesKt.deleteRecursively((File) it.next());
                }
            }
            File[] listFiles2 = getShareDir().listFiles();
            int shareCount = 0;
            if (listFiles2 != null) {
                for (File shareDir : listFiles2) {
                    if (new File(shareDir, "share.json").isFile()) {
                        shareCount++;
                    }
                }
            }
            if (shareCount >= 5) {
                return;
            }
            UUID randomUUID = UUID.randomUUID();
            File file3 = new File(getShareDir(), String.valueOf(randomUUID));
            file3.mkdirs();
            JSONObject put = new JSONObject().put("id", String.valueOf(randomUUID)).put("files", new JSONArray());
            try {
                File[] listFiles3 = getShareDir().listFiles();
                int pendingCount = 0;
                if (listFiles3 != null) {
                    int length = listFiles3.length;
                    int i = 0;
                    while (i < length) {
                        File file4 = listFiles3[i];
                        if (new File(file4, "share.json").isFile()) {
                            pendingCount++;
                        }
                        i++;
                    }
                }
                // The new directory has no share.json yet, so this recount sees the same finished
                // shares. With exactly four, this share becomes an error record, making five, and
                // the next intent then returns at the earlier check without writing anything.
                if (!(pendingCount < 4)) {
                    throw new IllegalArgumentException("分享队列已满，请先处理已有分享");
                }
                CharSequence charSequenceExtra = intent.getCharSequenceExtra("android.intent.extra.TEXT");
                String text = charSequenceExtra != null ? charSequenceExtra.toString() : null;
                if (text == null) {
                    text = "";
                }
                // Overlong text fails the share, while the subject is silently cut to 120 chars.
                if (!(text.length() <= 16000)) {
                    throw new IllegalArgumentException("分享文字过长");
                }
                put.put("text", text);
                String stringExtra = intent.getStringExtra("android.intent.extra.SUBJECT");
                put.put("title", StringsKt.take(stringExtra != null ? stringExtra : "", 120));
                // LinkedHashSet keeps first-seen order and drops duplicates, so a URI sent both as
                // EXTRA_STREAM and in ClipData is copied and counted once toward the limit of
                // nine.
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEND_MULTIPLE")) {
                    Collection parcelableArrayListExtra = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
                    if (parcelableArrayListExtra == null) {
                        parcelableArrayListExtra = CollectionsKt.emptyList();
                    }
                    linkedHashSet.addAll(parcelableArrayListExtra);
                } else {
                    Uri uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
                    if (uri != null) {
                        linkedHashSet.add(uri);
                    }
                }
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    int itemCount = clipData.getItemCount();
                    for (int i2 = 0; i2 < itemCount; i2++) {
                        Uri uri2 = clipData.getItemAt(i2).getUri();
                        if (uri2 != null) {
                            linkedHashSet.add(uri2);
                        }
                    }
                }
                if (!(linkedHashSet.size() <= 9)) {
                    throw new IllegalArgumentException("一次最多分享 9 个文件");
                }
                if (linkedHashSet.isEmpty() && StringsKt.isBlank(text)) {
                    throw new IllegalArgumentException("没有可分享的内容");
                }
                JSONArray jSONArray4 = new JSONArray();
                Iterator it2 = linkedHashSet.iterator();
                while (it2.hasNext()) {
                    // Any exception from one item aborts the whole share; a refused item is left out.
                    JSONObject copied = copyContentUri((Uri) it2.next(), file3);
                    if (copied != null) jSONArray4.put(copied);
                }
                // With every item refused, the same rule applies to what is left.
                if (jSONArray4.length() == 0 && StringsKt.isBlank(text)) {
                    throw new IllegalArgumentException("没有可分享的内容");
                }
                // Replaces the empty files array set at creation. After a failure, the record
                // keeps that empty array plus any text and title already put.
                put.put("files", jSONArray4);
            } catch (Exception e) {
                // Only plain files are deleted so the directory survives to hold the error record.
                // IllegalArgumentException messages are the user-facing limit texts and are
                // recorded verbatim, and any other exception gets a generic message.
                File[] listFiles4 = file3.listFiles();
                if (listFiles4 != null) {
                    for (File file5 : listFiles4) {
                        if (file5.isFile()) {
                            file5.delete();
                        }
                    }
                }
                put.put("error", e instanceof IllegalArgumentException ? e.getMessage() : "无法读取分享内容，请从相册重新分享");
            }
            try {
                // Writing share.tmp and then renaming it makes share.json appear only when
                // complete, which matters because pruning, the counts and getOldestSharePath treat
                // its presence as finished. If the write or rename fails, the whole directory is
                // removed and nothing is recorded.
                File file6 = new File(file3, "share.tmp");
                String jSONObject = put.toString();
                FilesKt.writeText(file6, jSONObject, StandardCharsets.UTF_8);
                if (!file6.renameTo(new File(file3, "share.json"))) {
                    throw new IllegalStateException("Check failed.");
                }
            } catch (Exception e) {
                FilesKt.deleteRecursively(file3);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the UTF-8 contents of share.json from the finished share whose directory has the
     * smallest lastModified, or null when listing fails or none is finished. On equal times the
     * earlier entry in listFiles order wins, since only a strictly older one replaces the pick.
     */
    public final String getOldestSharePath() {
        File[] listFiles = getShareDir().listFiles();
        File file = null;
        if (listFiles == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (File file2 : listFiles) {
            if (new File(file2, "share.json").isFile()) {
                arrayList.add(file2);
            }
        }
        Iterator it = arrayList.iterator();
        if (it.hasNext()) {
            File file3 = (File) it.next();
            if (it.hasNext()) {
                long lastModified = file3.lastModified();
                do {
                    File file4 = (File) it.next();
                    long lastModified2 = file4.lastModified();
                    if (lastModified > lastModified2) {
                        file3 = file4;
                        lastModified = lastModified2;
                    }
                } while (it.hasNext());
            }
            file = file3;
        }
        if (file != null) {
            return FilesKt.readText(new File(file, "share.json"), StandardCharsets.UTF_8);
        }
        return null;
    }

    public final void deleteShare(String str) {
        try {
            // Allows exactly 36 lowercase hex digits and hyphens, the shape of UUID.toString used
            // for share ids, so no separators or dots reach the path. The canonical check also
            // requires the target to sit directly in the share directory, and either failure shows
            // a toast and deletes nothing.
            if (Pattern.compile("[0-9a-f-]{36}").matcher(str).matches()) {
                File file = new File(getShareDir(), str);
                if (!Intrinsics.areEqual(file.getCanonicalFile().getParentFile(), getShareDir().getCanonicalFile())) {
                    Toaster.show("Failed requirement.");
                    return;
                }
                FilesKt.deleteRecursively(file);
                return;
            }
            Toaster.show("Failed requirement.");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
