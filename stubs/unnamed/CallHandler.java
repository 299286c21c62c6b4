/*
 * Stand-in for the Flutter engine's method call handler (the engine can't be had here).
 */
package unnamed;

public interface CallHandler {
    void onMethodCall(ChannelCall call, Reply reply);
}
