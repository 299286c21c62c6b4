package unnamed;

/** An entry that a pool hands out and takes back. */
public abstract class PoolableItem {
    public int state;
    public long timestamp;
    public boolean inUse;

    /** Clears the entry for reuse. */
    public abstract void reset();

    /** Returns the entry to its pool. */
    public abstract void recycle();
}
