package unnamed;

public final class ProtoMessage extends LiteMessage {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private byte memoizedIsInitialized;

    static {
        ProtoMessage defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ProtoMessage.class, defaultInstance);
    }

    public ProtoMessage() {
        this.unknownFields = UnknownFieldSet.EMPTY;
        this.memoizedIsInitialized = 2;
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // unnamed.ProtoLite
    public final Object dynamicMethod(int i, LiteMessage protoRegistry) {
        if (i != 1) {
            byte b = 0;
            if (i == 3) {
                ProtoMessage defaultInstance = DEFAULT_INSTANCE;
                return new SchemaInfo(defaultInstance, "\u0003\0", null);
            } else if (i == 4) {
                return new ProtoMessage();
            } else {
                if (i != 5) {
                    if (i == 6) {
                        return DEFAULT_INSTANCE;
                    }
                    if (protoRegistry != null) {
                        b = 1;
                    }
                    this.memoizedIsInitialized = b;
                    return null;
                }
                return new IntPairMessageBuilder(DEFAULT_INSTANCE);
            }
        } else {
            return Byte.valueOf(this.memoizedIsInitialized);
        }
    }
}
