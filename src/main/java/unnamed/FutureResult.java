package unnamed;

/** The pending result of an asynchronous device call. */
public interface FutureResult {
}
