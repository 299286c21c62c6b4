package unnamed;

/** Supplies a value, here an executor. */
public interface ValueProvider {
    Object get();
}
