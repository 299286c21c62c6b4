package unnamed;

/** A table of int keys and their values, the values sorted, that SearchUtil.binarySearch searches. */
public final class IndexTable {
    public final int[] keys;
    public final int[] values;

    public IndexTable(int[] keys, int[] values) {
        this.keys = keys;
        this.values = values;
    }
}
