package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

/**
 * Encoder that rejects every value it is given. Loading the class
 * registers serializer entries for keys 1 through 7.
 */
public final class UnsupportedEncoder implements ObjectEncoder {

    /* Instance */
    public static final UnsupportedEncoder INSTANCE = new UnsupportedEncoder();

    /* Registration */
    static {

        /* Register */
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(0x01, SerializerMode.DEFAULT)));
        // Keys 0x02 through 0x07 repeat the first entry's Payload class and DEFAULT mode; only the
        // key number differs. They run once, on class load, after INSTANCE is built.
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(0x02, SerializerMode.DEFAULT)));
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(0x03, SerializerMode.DEFAULT)));
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(0x04, SerializerMode.DEFAULT)));
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(0x05, SerializerMode.DEFAULT)));
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(0x06, SerializerMode.DEFAULT)));
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(0x07, SerializerMode.DEFAULT)));
    }

    /* API Implementation */
    @Override
    public void encode(Object message, Object context) {
        // Every call ends in an exception, so encode never returns normally.
        throw Serializers.unsupported(message);
    }
}
