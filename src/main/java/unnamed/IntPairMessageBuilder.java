package unnamed;

/** Builder of a protobuf-lite message: a new instance of the message to fill in. */
public final class IntPairMessageBuilder {
    public final LiteMessage defaultInstance;
    public final LiteMessage instance;

    public IntPairMessageBuilder(LiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (LiteMessage) defaultInstance.dynamicMethod(4, null);
    }
}
