package unnamed;

/** The message bridge StorageComponents requires. */
public interface MessageBridge {
}
