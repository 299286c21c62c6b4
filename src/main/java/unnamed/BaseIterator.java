package unnamed;

import java.util.Iterator;

/** Base of the read-only iterators; kind tells which of them it is. */
public abstract class BaseIterator implements Iterator {
    public final int kind;

    public BaseIterator(int kind) {
        this.kind = kind;
    }
}
