package unnamed;

import java.nio.ByteBuffer;

/** The JSON method codec: method calls and their success and error envelopes, as UTF-8 JSON. */
public interface MethodCodec {
    /** Encodes a success envelope: [result]. */
    ByteBuffer encodeSuccessEnvelope(Object result);

    /** Encodes the four-part error envelope ["error", message, null, stacktrace]. */
    ByteBuffer encodeErrorEnvelopeWithStacktrace(String message, String stacktrace);

    /** Encodes an error envelope: [code, message, details]. */
    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

    /** Decodes an envelope: the result of a success, or throws ChannelException for an error. */
    Object decodeEnvelope(ByteBuffer envelope);

    /** Encodes a method call: {"method": ..., "args": ...}. */
    ByteBuffer encodeMethodCall(ChannelCall call);

    /** Decodes a method call. */
    ChannelCall decodeMethodCall(ByteBuffer message);
}
