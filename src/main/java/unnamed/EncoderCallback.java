/*
 * Routes a MediaCodec's asynchronous callbacks into the AudioEncoderThread it holds: free input
 * buffers go to an EncoderTask, encoded output goes to the thread's track sink, and codec errors
 * go to the thread's fail.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

/** The codec events of an AudioEncoderThread, which run on its looper. */
public final class EncoderCallback extends MediaCodec.Callback {
    public final AudioEncoderThread thread;

    public EncoderCallback(AudioEncoderThread thread) {
        this.thread = thread;
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        // The index is stored on the thread first, because the EncoderTask run next is given only
        // the thread.
        thread.inputBufferIndex = index;
        new EncoderTask(thread, 1).run();
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        thread.trackSink.writeSample(thread.track, codec.getOutputBuffer(index), info);
        // The buffer is released only after writeSample, since MediaCodec forbids touching an
        // output buffer once it is released.
        codec.releaseOutputBuffer(index, false);
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException error) {
        thread.fail(error);
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
    }
}
