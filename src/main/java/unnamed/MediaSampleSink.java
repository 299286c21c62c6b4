/*
 * Contract for a consumer of media samples: set a format, feed data from a SampleBuffer or
 * DataReader, then commit each sample with its timing, flags and crypto data.
 */
package unnamed;

public interface MediaSampleSink {
    /**
     * Does nothing unless an implementation overrides it.
     */
    default void onTimeSkip(long timeUs) {
    }

    /**
     * Forwards to appendSample, passing lengthLimit as the second argument and 0 as the third.
     */
    default void appendFromBuffer(int lengthLimit, SampleBuffer input) {
        this.appendSample(input, lengthLimit, 0);
    }

    /**
     * Delegates to readFromReader with the same arguments and returns its count.
     */
    default int appendFromReader(DataReader input, int lengthLimit, boolean append) {
        return this.readFromReader(input, lengthLimit, append);
    }

    void commitSample(long timeUs, int flags, int index, int size, SampleCrypto params);

    void appendSample(SampleBuffer buffer, int index, int size);

    int readFromReader(DataReader source, int length, boolean append);

    void setFormat(ItemSlot format);
}
