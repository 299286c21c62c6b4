package unnamed;

import java.nio.ByteBuffer;

/** The JSON method codec: method calls and their success and error envelopes, as UTF-8 JSON. */
public interface e20 {
    /** Encodes a success envelope: [result]. */
    ByteBuffer m(Object result);

    /** Encodes the four-part error envelope ["error", code, null, details]. */
    ByteBuffer p(String code, String details);

    /** Encodes an error envelope: [code, message, details]. */
    ByteBuffer q(String code, String message, Object details);

    /** Decodes an envelope: the result of a success, or throws pz0 for an error. */
    Object t(ByteBuffer envelope);

    /** Encodes a method call: {"method": ..., "args": ...}. */
    ByteBuffer j(ChannelCall call);

    /** Decodes a method call. */
    ChannelCall i(ByteBuffer message);
}
