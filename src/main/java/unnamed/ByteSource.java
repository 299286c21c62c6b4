package unnamed;

import java.io.IOException;

/** A byte source that IoUtils.copyExact reads from; read returns how many bytes it gave. */
public interface ByteSource {
    int read(byte[] buffer, int offset, int count) throws IOException;
}
