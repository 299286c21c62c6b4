package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** The UTF-8 text codec of the channels' messages. */
public final class StringCodec {
    /** Decodes the buffer's remaining bytes. */
    public static String decode(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Encodes the text into a direct buffer, ready to read. */
    public static ByteBuffer encode(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }
}
