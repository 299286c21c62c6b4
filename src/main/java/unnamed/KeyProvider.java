package unnamed;

/** Supplies keys to StorageComponents. */
public interface KeyProvider {
}
