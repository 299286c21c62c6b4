package unnamed;

public final class ProtoMessage2 extends LiteMessage {
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private byte memoizedIsInitialized;

    static {
        ProtoMessage2 protoMessage2 = new ProtoMessage2();
        DEFAULT_INSTANCE = protoMessage2;
        LiteMessage.registerDefaultInstance(ProtoMessage2.class, protoMessage2);
    }

    public ProtoMessage2() {
        this.unknownFields = UnknownFieldSet.EMPTY;
        this.memoizedIsInitialized = 2;
    }

    public static ProtoMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // unnamed.ProtoLite
    public final Object dynamicMethod(int i, LiteMessage protoRegistry) {
        if (i != 1) {
            byte b = 0;
            if (i == 3) {
                ProtoMessage2 protoMessage2 = DEFAULT_INSTANCE;
                return new SchemaInfo(protoMessage2, "\u0003\0", null);
            } else if (i == 4) {
                return new ProtoMessage2();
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
