/*
 * Runs one step of an audio encoder on the encoder thread. Action 0 derives the byte rate from the
 * format, creates and configures a MediaCodec, starts it, and registers an output track. Callbacks
 * for that codec go to a Handler on the thread's own looper. The codec and track are stored on the
 * thread only after every step has succeeded. Any other action feeds pending input to the codec
 * once a codec and an input buffer index are present.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;

public final class EncoderTask implements Runnable {
    public final int action;
    public final AudioEncoderThread encoder;

    public EncoderTask(AudioEncoderThread encoder, int action) {
        this.action = action;
        this.encoder = encoder;
    }

    @Override
    public final void run() {
        MediaCodec mediaCodec;
        MediaFormat mediaFormat;
        int type = this.action;
        AudioEncoderThread thread = this.encoder;
        switch (type) {
            case 0:
                // For example, 44100 Hz stereo gives 2 * 44100 * 2 * 1e-6 = 0.1764 bytes per
                // microsecond.
                mediaFormat = thread.format;
                // 16-bit samples: two bytes per sample and channel, per microsecond
                thread.bytesPerMicrosecond = 2.0F * mediaFormat.getInteger("sample-rate") * mediaFormat.getInteger("channel-count") * 1e-06F;
                // Declared outside the try so that the catch can release a codec that was created
                // but failed in a later step.
                mediaCodec = null;
                try {
                    mediaCodec = MediaCodec.createByCodecName(thread.codecName);
                    mediaCodec.setCallback(new EncoderCallback(thread), new Handler(thread.getLooper()));
                    mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    mediaCodec.start();
                    EncodedTrack track = thread.trackSink.addTrack(mediaFormat, thread.request.target);
                    thread.codec = mediaCodec;
                    thread.track = track;
                    return;
                } catch (Exception e) {
                    if (mediaCodec != null) {
                        mediaCodec.release();
                    }
                    thread.fail(e);
                    return;
                }
            default:
                if (thread.codec == null) {
                    thread.handleMissingCodec();
                    return;
                } else if (thread.inputBufferIndex < 0) {
                    return;
                } else {
                    thread.queueInput();
                    return;
                }
        }
    }
}
