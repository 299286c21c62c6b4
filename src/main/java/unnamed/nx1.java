package unnamed;

/** Lifecycle callbacks of a resource holder. */
public interface nx1 {
    void reset();

    void close();

    void release();
}
