/*
 * Serves MediaDataSource reads from one in-memory byte array, whose length is the reported size.
 */
package unnamed;

import android.media.MediaDataSource;

public final class ByteArrayMediaDataSource extends MediaDataSource
{

    public final byte data[];

    public ByteArrayMediaDataSource(byte[] data)
    {
        this.data = data;
    }

    public synchronized void close()
    {
    }

    public synchronized long getSize()
    {
        return (long)data.length;
    }

    /**
     * Returns -1 once position l is at or past the end, and otherwise copies at most i bytes,
     * clamped to what remains. For a 10-byte array, l=8 and i=5 copy 2 bytes and return 2.
     */
    public synchronized int readAt(long l, byte[] buffer, int offset, int i)
    {
        if (buffer == null)
            throw new NullPointerException();
        if (l >= (long)data.length)
            return -1;
        if (l + (long)i > (long)data.length)
            i = data.length - (int)l;
        System.arraycopy(data, (int)l, buffer, offset, i);
        return i;
    }
}
