package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * The thread an audio encoder runs on: once its looper is ready it configures and starts the codec
 * (EncoderTask case 0); the codec's callbacks then run on it too. Subclasses fill the input.
 */
public abstract class AudioEncoderThread extends HandlerThread {
    public final String codecName;
    public final MediaFormat format;
    public final TrackSink trackSink;
    public final EncodeRequest request;
    public float bytesPerMicrosecond;
    public MediaCodec codec;
    public EncodedTrack track;
    /** The codec's free input buffer, or -1. */
    public int inputBufferIndex = -1;

    protected AudioEncoderThread(String codecName, MediaFormat format, TrackSink trackSink, EncodeRequest request) {
        super("AudioEncoder");
        this.codecName = codecName;
        this.format = format;
        this.trackSink = trackSink;
        this.request = request;
    }

    @Override
    protected void onLooperPrepared() {
        new Handler(getLooper()).post(new EncoderTask(this, 0));
    }

    /** The codec could not be set up or failed: stops encoding. */
    public abstract void fail(Exception error);

    /** Input was asked for while there is no codec. */
    public abstract void handleMissingCodec();

    /** Fills the free input buffer inputBufferIndex and queues it. */
    public abstract void queueInput();
}
