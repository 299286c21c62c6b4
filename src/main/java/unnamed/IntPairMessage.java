/*
 * A lite message with two int fields. A default instance is registered when the class loads, and
 * builders are created from that instance. The static setters store a value and mark its presence
 * bit. dynamicMethod dispatches numbered framework operations.
 */
package unnamed;

public final class IntPairMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final IntPairMessage DEFAULT_INSTANCE;

    private int bitField0;

    private byte memoizedIsInitialized = 2;

    private int first = 0;

    private int second = 0;

    @Override
    public final Object dynamicMethod(int method, LiteMessage argument) {
        // Operation numbers start at 1, so method 5 gives index 4 and returns a new builder. Any
        // unlisted index sets the memoized flag to 1 when an argument is passed and to 0 when it
        // is null.
        int index = method - 1;
        if (index == 0) {
            return Byte.valueOf(this.memoizedIsInitialized);
        }
        if (index != 2) {
            if (index != 3) {
                if (index != 4) {
                    if (index != 5) {
                        this.memoizedIsInitialized = argument == null ? (byte) 0 : (byte) 1;
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new IntPairMessageBuilder(DEFAULT_INSTANCE);
            }
            return new IntPairMessage();
        }
        return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
    }

    static {
        IntPairMessage defaultInstance = new IntPairMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(IntPairMessage.class, defaultInstance);
    }

    public final int getFirst() {
        return this.first;
    }

    public final int getSecond() {
        return this.second;
    }

    public static IntPairMessageBuilder newBuilder() {
        return (IntPairMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setFirst(IntPairMessage message, int value) {
        // Bit 1 records that first was set, and setSecond uses bit 2.
        message.bitField0 |= 1;
        message.first = value;
    }

    public static void setSecond(IntPairMessage message, int value) {
        message.bitField0 |= 2;
        message.second = value;
    }
}
