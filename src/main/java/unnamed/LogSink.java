package unnamed;

/** Receives log messages. */
public interface LogSink {
    void logMessage(String message);
}
