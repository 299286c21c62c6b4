package unnamed;

public enum CoroutineStart {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED;

    /**
     * Built once from values(), so it follows declaration order, and reordering the constants
     * changes it.
     */
    private static final pq0 entries = new qq0(values());
}
