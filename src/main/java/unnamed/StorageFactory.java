package unnamed;

/** Creates the storage for StorageComponents. */
public interface StorageFactory {
}
