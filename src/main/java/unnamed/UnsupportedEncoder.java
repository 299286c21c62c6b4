package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

/**
 * Encoder that rejects every value it is given. Loading the class
 * registers serializer entries for keys 1 through 7.
 */
public final class UnsupportedEncoder implements ObjectEncoder {

    public static final UnsupportedEncoder INSTANCE = new UnsupportedEncoder();

    static {

        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(0x01).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        // Keys 0x02 through 0x07 repeat the first entry's Protobuf class and DEFAULT mode; only the
        // key number differs. They run once, on class load, after INSTANCE is built.
        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(0x02).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(0x03).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(0x04).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(0x05).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(0x06).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
        Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(0x07).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
    }

    @Override
    public void encode(Object message, Object context) {
        // Every call ends in an exception, so encode never returns normally.
        throw Serializers.unsupported(message);
    }
}
