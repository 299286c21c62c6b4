package unnamed;

/** The track groups a renderer is mapped to (handed in by the track selector). */
public interface TrackGroups {
}
