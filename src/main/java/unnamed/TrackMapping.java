/*
 * Bundles the arrays of a track mapping with a group of sample streams and stores each array
 * reference as given, without copying.
 */
package unnamed;

public final class TrackMapping {
    public final int[] flags;
    public final int length;
    public final int[][][] mapping;
    public final TrackGroups sampleStreams;
    public final TrackGroups[] renderers;
    public final int[] trackTypes;

    public TrackMapping(int[] trackTypes, TrackGroups[] renderers, int[] flags, int[][][] mapping, TrackGroups sampleStreams) {
        this.trackTypes = trackTypes;
        this.renderers = renderers;
        this.mapping = mapping;
        this.flags = flags;
        this.sampleStreams = sampleStreams;
        // length is always trackTypes.length.
        length = trackTypes.length;
    }
}
