/*
 * Abstract entry bound to one ItemTable slot; subclasses supply its kind and a match test.
 */
package unnamed;

public abstract class IndexedEntry {
    public final ItemSlot slot;
    public final int type;
    public final int index;
    public final ItemTable owner;

    public IndexedEntry(int type, ItemTable itemTable, int index) {
        this.type = type;
        this.owner = itemTable;
        this.index = index;
        // Read once, so later changes to the table's slots array are not seen here.
        this.slot = itemTable.slots[index];
    }

    public abstract int getKind();

    public abstract boolean matches(IndexedEntry indexedEntry);
}
