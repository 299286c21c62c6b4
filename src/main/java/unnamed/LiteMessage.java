package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the protobuf-lite messages. dynamicMethod numbers their operations: 1 read the
 * memoized is-initialized flag, 2 set it (argument null gives 0), 3 message info, 4 new instance,
 * 5 new builder, 6 default instance.
 */
public abstract class LiteMessage {
    /** The default instance of each message class, registered when that class loads. */
    static final Map<Class<?>, LiteMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public UnknownFieldSet unknownFields = UnknownFieldSet.EMPTY;

    public abstract Object dynamicMethod(int method, LiteMessage argument);

    public static void registerDefaultInstance(Class<?> type, LiteMessage defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    public final Object createBuilder() {
        return dynamicMethod(5, null);
    }
}
