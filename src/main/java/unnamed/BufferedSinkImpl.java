package unnamed;

import java.io.IOException;

/** A byte sink that IoUtils.copyExact writes to. */
public interface BufferedSinkImpl {
    void write(byte[] buffer, int offset, int count) throws IOException;
}
