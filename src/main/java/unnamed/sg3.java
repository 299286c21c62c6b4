package unnamed;

/** Supplies a value, here an executor. */
public interface sg3 {
    Object get();
}
