package unnamed;

public final class SingleValueIterator extends BaseIterator {
    public boolean consumed;
    public final java.lang.Object value;

    public SingleValueIterator(java.lang.Object value) {
        super(0);
        this.value = value;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override // java.util.Iterator
    public final java.lang.Object next() {
        // A second call throws NoSuchElementException through CoroutineUtils.throwNoSuchElement. The
        // value itself may also be null.
        if (this.consumed) {
            CoroutineUtils.throwNoSuchElement();
            return null;
        }
        this.consumed = true;
        return this.value;
    }
}
