package unnamed;

/** A buffer of sample bytes handed to a MediaSampleSink. */
public interface SampleBuffer {
}
