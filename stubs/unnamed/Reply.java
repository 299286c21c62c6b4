/*
 * Stand-in for the Flutter engine's method call result (the engine can't be had here).
 */
package unnamed;

public interface Reply {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
