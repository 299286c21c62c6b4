package unnamed;

/** Lifecycle callbacks of a resource holder. */
public interface ResourceLifecycle {
    void reset();

    void close();

    void release();
}
