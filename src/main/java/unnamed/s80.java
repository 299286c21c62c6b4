package unnamed;

/** Copies a byte range out of an array. */
public interface s80 {
    byte[] copyRange(byte[] data, int offset, int length);
}
