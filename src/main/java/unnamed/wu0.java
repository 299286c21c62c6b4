package unnamed;

/** Receives log messages. */
public interface wu0 {
    void logMessage(String message);
}
