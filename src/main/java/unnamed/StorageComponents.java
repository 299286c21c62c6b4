/*
 * Groups a key provider, a storage factory and a secure storage. All four arguments are
 * null-checked, but the bridge is not kept.
 */
package unnamed;

public final class StorageComponents {
    public final KeyProvider keyProvider;
    public final StorageFactory storageFactory;
    public final SecureStorage storage;

    public StorageComponents(KeyProvider keyProvider, StorageFactory storageFactory, SecureStorage storage, MessageBridge bridge) {
        // Each getClass call throws NullPointerException on a null argument before any field is
        // assigned.
        keyProvider.getClass();
        storageFactory.getClass();
        storage.getClass();
        bridge.getClass();
        this.keyProvider = keyProvider;
        this.storageFactory = storageFactory;
        this.storage = storage;
    }
}
