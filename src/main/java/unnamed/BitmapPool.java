package unnamed;

/** Keeps bitmap entries for reuse. */
public interface BitmapPool {
    void release(BitmapPoolEntry entry);
}
