package unnamed;

/** The handle of the track that encoded audio goes to. */
public interface EncodedTrack {
}
