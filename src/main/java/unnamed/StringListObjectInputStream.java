package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/** The object stream that reads an encoded preference list back. */
public final class StringListObjectInputStream extends ObjectInputStream {
    public StringListObjectInputStream(InputStream input) throws IOException {
        super(input);
    }
}
