package unnamed;

import java.util.List;

/** The encoder profiles of one video quality. */
public interface EncoderProfiles {
    int getDefaultDuration();

    int getRecommendedFileFormat();

    List getAudioProfiles();

    List getVideoProfiles();
}
