package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.style.ReplacementSpan;
import android.view.KeyEvent;

import java.util.function.Consumer;

/**
 * One name for three roles: a message channel (messages on a named channel of the messenger,
 * coded with the given codec); the app metadata that MetadataLoader reads from the manifest; and
 * the delete handling of text fields whose emoji are drawn by replacement spans.
 */
public class PigeonRequest {
    public interface MessageHandler {
        void onMessage(Object message, Consumer<Object> reply);
    }

    public final String aotSharedLibraryName;
    public final String flutterAssetsDir;
    public final String nativeLibraryDir;

    public final ChannelMessenger messenger;
    public final String name;
    public final MessageCodec codec;

    public PigeonRequest(String aotSharedLibraryName, String flutterAssetsDir, String nativeLibraryDir) {
        this.aotSharedLibraryName = aotSharedLibraryName;
        this.flutterAssetsDir = flutterAssetsDir;
        this.nativeLibraryDir = nativeLibraryDir;
        this.messenger = null;
        this.name = null;
        this.codec = null;
    }

    /** The message channel; index is the merged-class case index and the flag is unused. */
    public PigeonRequest(int index, ChannelMessenger messenger, String name, MessageCodec codec, boolean unused) {
        this.aotSharedLibraryName = null;
        this.flutterAssetsDir = null;
        this.nativeLibraryDir = null;
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Handles the channel's messages, or stops handling them when given null. */
    public void setHandler(MessageHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) ->
            handler.onMessage(codec.decodeMessage(message), value -> reply.reply(codec.encodeMessage(value))));
    }

    /** Sends a message to Dart on the channel. */
    public void send(Object message) {
        messenger.send(name, codec.encodeMessage(message));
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
