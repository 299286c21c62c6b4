package unnamed;

/** The listener a SessionInitializer is initialized with. */
public interface InitializationListener {
}
