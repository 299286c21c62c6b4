package unnamed;

/** One media format: an entry of an ItemTable (handed in by the media source). */
public interface ItemSlot {
}
