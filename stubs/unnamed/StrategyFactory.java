/*
 * Stand-in for the camera plugin's default message codec (CameraX can't be had here); the int is
 * its merged-class case index. It codes as the JSON message codec does.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class StrategyFactory implements MessageCodec {
    public final int index;

    public StrategyFactory(int index) {
        this.index = index;
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        return JsonCodec.INSTANCE.encodeMessage(message);
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        return JsonCodec.INSTANCE.decodeMessage(message);
    }
}
