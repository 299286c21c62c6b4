package unnamed;

import java.io.IOException;

/** A byte source that IoUtils.copyExact reads from; read returns how many bytes it gave. */
public interface Source9 {
    int read(byte[] buffer, int offset, int count) throws IOException;
}
