package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** The UTF-8 text codec of the channels' messages. */
public final class b33 {
    public static final b33 b = new b33();

    /** Decodes the buffer's remaining bytes. */
    public static String c(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Encodes the text into a direct buffer, ready to read. */
    public static ByteBuffer d(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }
}
