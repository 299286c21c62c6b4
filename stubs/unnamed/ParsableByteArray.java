/*
 * Stand-in for the media library's parsable byte array (no registry here serves that library):
 * reads big-endian unsigned 16-bit values in turn.
 */
package unnamed;

public final class ParsableByteArray {
    public final byte[] data;
    public int position;

    public ParsableByteArray(byte[] data) {
        this.data = data;
    }

    public int readUnsignedShort() {
        int value = (data[position] & 0xFF) << 8 | data[position + 1] & 0xFF;
        position += 2;
        return value;
    }
}
