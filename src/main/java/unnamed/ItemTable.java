package unnamed;

/** A group of media formats. */
public class ItemTable {
    public final ItemSlot[] slots;

    public ItemTable(ItemSlot... slots) {
        this.slots = slots;
    }
}
