package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

public final class PayloadSerializers implements ObjectEncoder {
    public static final PayloadSerializers INSTANCE = new PayloadSerializers();

    static {

        // Runs once at class initialization, after INSTANCE is created, because static
        // initializers run in textual order. Registers Payload under keys 1 to 11, all in DEFAULT
        // mode.
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(1, SerializerMode.DEFAULT)));
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(2, SerializerMode.DEFAULT)));
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(3, SerializerMode.DEFAULT)));
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(4, SerializerMode.DEFAULT)));
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(5, SerializerMode.DEFAULT)));
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(6, SerializerMode.DEFAULT)));
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(7, SerializerMode.DEFAULT)));
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(8, SerializerMode.DEFAULT)));
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(9, SerializerMode.DEFAULT)));
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(10, SerializerMode.DEFAULT)));
        Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(11, SerializerMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Every call throws, so this encoder never produces output for any value.
        throw Serializers.unsupported(value);

    }

}
