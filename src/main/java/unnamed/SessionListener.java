package unnamed;

/** The session listener a SessionInitializer is given. */
public interface SessionListener {
}
