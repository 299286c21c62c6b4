/*
 * Small stream and array helpers: quiet closing, int-to-long array widening, fixed-length and
 * to-end copies through an 8192-byte buffer, and a byte prefix test.
 */
package unnamed;

public abstract class IoUtils {
    public static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception unused) {
        }
    }

    public static long[] toLongArray(java.io.Serializable serializable) {
        if (serializable instanceof int[]) {
            int[] ints = (int[]) serializable;
            long[] longs = new long[ints.length];
            for (int i = 0; i < ints.length; i++) {
                longs[i] = ints[i];
            }
            return longs;
        }
        if (serializable instanceof long[]) {
            // Returned as is, not copied; any other type, including null, gives null.
            return (long[]) serializable;
        }
        return null;
    }

    public static void copyExact(ByteSource source, BufferedSinkImpl sink, int count) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int remaining = count;
        while (remaining > 0) {
            int min = java.lang.Math.min(remaining, 8192);
            int read = source.read(buffer, 0, min);
            // Any short read, including -1 at end of stream, is treated as failure, and copying
            // then stops after Messages.fail.
            if (read != min) {
                Messages.fail("Failed to copy the given amount of bytes from the inputstream to the output stream.");
                break;
            }
            remaining -= read;
            sink.write(buffer, 0, read);
        }
    }

    public static void copyStream(java.io.InputStream inputStream, java.io.OutputStream outputStream) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        while (true) {
            int read = inputStream.read(buffer);
            // Reads until end of stream; neither stream is closed here.
            if (read == -1) {
                return;
            } else {
                outputStream.write(buffer, 0, read);
            }
        }
    }

    public static boolean hasPrefix(byte[] bytes, byte[] prefix) {
        // A null prefix never matches and an empty one always does; bytes itself must be non-null.
        if (prefix == null || bytes.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (bytes[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }
}
