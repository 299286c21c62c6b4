package unnamed;

/** Gives the encoder profiles of each video quality. */
public interface ProfilesProvider {
    boolean hasQuality(int quality);

    EncoderProfiles getProfiles(int quality);
}
