package unnamed;

import java.util.function.Consumer;

/**
 * A message channel: messages on a named channel of the messenger, coded with the given codec.
 */
public final class PigeonRequest {
    public interface MessageHandler {
        void onMessage(Object message, Consumer<Object> reply);
    }

    public final ChannelMessenger messenger;
    public final String name;
    public final MessageChannel codec;

    /** index is the merged-class case index; the flag is unused. */
    public PigeonRequest(int index, ChannelMessenger messenger, String name, MessageChannel codec, boolean unused) {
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
}
