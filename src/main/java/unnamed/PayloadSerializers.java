/*
 * Shared ObjectEncoder instance whose encode rejects every value by throwing the exception built
 * by Serializers.unsupported. Loading the class runs the static block once, building eleven
 * Protobuf-keyed entries through Serializers. No state is kept in the instance, so every caller
 * uses INSTANCE instead of constructing its own. A maintainer changing the registered tags edits
 * only the static block; encode's behaviour does not depend on it.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

public final class PayloadSerializers implements ObjectEncoder {
    /**
     * The one instance; it holds no fields, so sharing it between callers changes nothing.
     */
    public static final PayloadSerializers INSTANCE = new PayloadSerializers();

    static {

        // Runs once at class initialization, after INSTANCE is created, because static
        // initializers run in textual order. Registers Protobuf under keys 1 to 11, all in DEFAULT
        // mode.
        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(1).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(2).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(3).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(4).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(5).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(6).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(7).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(8).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(9).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(10).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(11).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
    }

    /**
     * Throws for any value, and context is never read; a caller that reaches this encoder gets an
     * exception instead of output.
     */
    @Override
    public final void encode(Object value, Object context) {
        throw Serializers.unsupported(value);

    }

}
