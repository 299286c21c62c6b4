/*
 * Stand-in for the Flutter engine's method call (the engine can't be had here): a method name and
 * its arguments, as the method codec decodes them.
 */
package unnamed;

public final class ChannelCall {
    public final String method;
    public final Object arguments;

    public ChannelCall(Object arguments, String method) {
        this.arguments = arguments;
        this.method = method;
    }
}
