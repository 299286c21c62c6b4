package unnamed;

/** The storage StorageComponents keeps. */
public interface SecureStorage {
}
