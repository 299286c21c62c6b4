/*
 * Stand-in for the Flutter engine's reply to a method call (the engine can't be had here): it
 * encodes the result with AppCodecHub's JSON method codec; not implemented replies null.
 */
package unnamed;

public final class ChannelReply implements Reply {
    public final ChannelMessenger.BinaryReply reply;

    public ChannelReply(ChannelMessenger.BinaryReply reply) {
        this.reply = reply;
    }

    @Override
    public void success(Object result) {
        reply.reply(AppCodecHub.jsonCodec.encodeSuccessEnvelope(result));
    }

    @Override
    public void error(String code, String message, Object details) {
        reply.reply(AppCodecHub.jsonCodec.encodeErrorEnvelope(code, message, details));
    }

    @Override
    public void notImplemented() {
        reply.reply(null);
    }
}
