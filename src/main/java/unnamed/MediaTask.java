/*
 * Answers a media-channel call about a local file on a background thread, posting the reply
 * through the activity's main handler. run opens the path with MediaMetadataRetriever, then either
 * gathers four metadata numbers into a map or saves one frame as a JPEG. Any Exception on the way,
 * including the missing-frame case, becomes a MEDIA error reply carrying its message. The
 * retriever is released on both paths.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.lantenex.shengjian.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The media channel's work on a local file, off the main thread: "probe" reads duration (ms),
 * width, height and rotation; "poster" writes a frame as a JPEG in the cache and answers its
 * path. The reply is sent on the main thread; a file that can't be read answers error MEDIA.
 */
public final class MediaTask implements Runnable {
    public final ChannelCall call;
    public final String path;
    public final Map arguments;
    public final MainActivity activity;
    public final Reply reply;

    public MediaTask(ChannelCall call, String path, Map arguments, MainActivity activity, Reply reply) {
        this.call = call;
        this.path = path;
        this.arguments = arguments;
        this.activity = activity;
        this.reply = reply;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Object result;
            // Any method name other than "probe" takes the poster branch.
            if (call.method.equals("probe")) {
                Map<String, Object> probe = new HashMap<>();
                // A key the file lacks gives null in the map, so an audio-only file answers null
                // width and height.
                probe.put("duration", number(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION));
                probe.put("width", number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                probe.put("height", number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                probe.put("rotation", number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                result = probe;
            } else {
                Bitmap frame = retriever.getFrameAtTime();
                if (frame == null) {
                    throw new IllegalStateException("no frame");
                }
                // createTempFile picks a unique name, so repeated posters never overwrite each
                // other; nothing here deletes them.
                File poster = File.createTempFile("poster", ".jpg", activity.getCacheDir());
                try (FileOutputStream out = new FileOutputStream(poster)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
                } finally {
                    // Recycling in finally frees the bitmap's pixels even when compress or the
                    // stream fails.
                    frame.recycle();
                }
                result = poster.getPath();
            }
            // result is assigned exactly once on each branch, so the lambda can capture it.
            activity.mainHandler.post(() -> reply.success(result));
        } catch (Exception e) {
            // getMessage may be null, in which case the error carries no message.
            activity.mainHandler.post(() -> reply.error("MEDIA", e.getMessage(), null));
        } finally {
            try {
                // Failures from release are swallowed because a reply has already been posted.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static Long number(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        // Long.valueOf throws NumberFormatException on non-numeric text, which run turns into a
        // MEDIA error.
        return value == null ? null : Long.valueOf(value);
    }
}
