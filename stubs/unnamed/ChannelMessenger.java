/*
 * Stand-in for the Flutter engine's binary messenger (the engine can't be had here). Native code
 * registers a handler per channel name; the Dart side (the start and the tests) sends encoded
 * messages with dartSend and reads what native code sent to Dart in sentToDart.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelMessenger {
    public interface MessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    public interface BinaryReply {
        /** The encoded reply, or null when the handler has none (not implemented). */
        void reply(ByteBuffer reply);
    }

    public final Map<String, MessageHandler> handlers = new ConcurrentHashMap<>();
    /** What native code sent to Dart: the channel name, a space, and the message as UTF-8 text. */
    public final List<String> sentToDart = Collections.synchronizedList(new ArrayList<>());

    public void setMessageHandler(String channel, MessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Native code sending to Dart; the Dart side here answers nothing. */
    public void send(String channel, ByteBuffer message) {
        sentToDart.add(channel + " " + (message == null ? "" : StringCodec.decode(message)));
    }

    /** The Dart side sending to native code; a channel without a handler replies null. */
    public void dartSend(String channel, ByteBuffer message, BinaryReply reply) {
        MessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
