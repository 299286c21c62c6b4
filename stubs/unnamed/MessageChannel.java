/*
 * Stand-in for the Flutter engine's message codec (the engine can't be had here); the first
 * commit names the codec type MessageChannel.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface MessageChannel {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
