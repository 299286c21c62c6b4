package unnamed;

/** A source that a MediaSampleSink reads sample bytes from. */
public interface DataReader {
}
