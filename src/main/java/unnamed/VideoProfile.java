package unnamed;

import android.util.Size;

/**
 * One video encoder profile: widthAlign by heightAlign is the frame its bit rate was set for, and
 * getSize() is width by height.
 */
public final class VideoProfile {
    public final int profile;
    public final String mimeType;
    public final int bitRate;
    public final int width;
    public final int widthAlign;
    public final int heightAlign;
    public final int height;
    public final int frameRate;
    public final int audioBitRate;
    public final int sampleRate;

    public VideoProfile(int profile, String mimeType, int bitRate, int width, int widthAlign, int heightAlign, int height, int frameRate, int audioBitRate, int sampleRate) {
        this.profile = profile;
        this.mimeType = mimeType;
        this.bitRate = bitRate;
        this.width = width;
        this.widthAlign = widthAlign;
        this.heightAlign = heightAlign;
        this.height = height;
        this.frameRate = frameRate;
        this.audioBitRate = audioBitRate;
        this.sampleRate = sampleRate;
    }

    public Size getSize() {
        return new Size(width, height);
    }
}
