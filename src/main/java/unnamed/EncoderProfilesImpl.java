/*
 * Holds one video quality's encoder profiles as a fixed value. The static create factory builds
 * it, and the constructor wraps both lists in unmodifiable views, so the getters return the stored
 * fields without copying.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** Read-only EncoderProfiles. */
public final class EncoderProfilesImpl implements EncoderProfiles {
    private final int recommendedFileFormat;
    private final List audioProfiles;
    private final int defaultDuration;
    private final List videoProfiles;

    private EncoderProfilesImpl(int recommendedFileFormat, List audioProfiles, int defaultDuration, List videoProfiles) {
        this.recommendedFileFormat = recommendedFileFormat;
        // An unmodifiable view still shows later changes the caller makes to the list it passed
        // in. Callers that try to add or remove through getAudioProfiles or getVideoProfiles get
        // UnsupportedOperationException.
        this.audioProfiles = Collections.unmodifiableList(audioProfiles);
        this.defaultDuration = defaultDuration;
        this.videoProfiles = Collections.unmodifiableList(videoProfiles);
    }

    public static EncoderProfiles create(int recommendedFileFormat, List audioProfiles, int defaultDuration, List videoProfiles) {
        return new EncoderProfilesImpl(recommendedFileFormat, audioProfiles, defaultDuration, videoProfiles);
    }

    @Override
    public int getDefaultDuration() {
        return defaultDuration;
    }

    @Override
    public int getRecommendedFileFormat() {
        return recommendedFileFormat;
    }

    @Override
    public List getAudioProfiles() {
        return audioProfiles;
    }

    @Override
    public List getVideoProfiles() {
        return videoProfiles;
    }
}
