package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/** Where encoded tracks are written, e.g. a muxer. */
public interface TrackSink {
    EncodedTrack addTrack(MediaFormat format, Object target);

    void writeSample(EncodedTrack track, ByteBuffer data, MediaCodec.BufferInfo info);
}
