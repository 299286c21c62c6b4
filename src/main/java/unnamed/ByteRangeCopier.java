package unnamed;

/** Copies a byte range out of an array. */
public interface ByteRangeCopier {
    byte[] copyRange(byte[] data, int offset, int length);
}
