/*
 * An ObjectEncoder singleton that cannot encode values itself: its static block builds Protobuf
 * field descriptors, and its encode method always throws.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

/**
 * Registers the Protobuf properties for tags 1 to 7 once, when the class loads.
 */
public final class ProtoSchemaRegistrar implements ObjectEncoder {
   /**
    * Assigned before the static block runs, since static initialisers execute in textual order.
    */
   public static final ProtoSchemaRegistrar INSTANCE = new ProtoSchemaRegistrar();

   static {
      // Each line builds a key from a Protobuf annotation with one tag, 1 through 7 in order, and
      // default integer encoding.
      Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(1).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
      Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(2).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
      Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(3).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
      Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(4).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
      Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(5).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
      Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(6).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
      Serializers.build(Serializers.withKey(Protobuf.class, AtProtobuf.builder().tag(7).intEncoding(Protobuf.IntEncoding.DEFAULT).build()));
   }

   @Override
   public final void encode(Object value, Object dst) {
      // Every call, whatever value is passed, throws the exception returned by
      // Serializers.unsupported.
      throw Serializers.unsupported(value);
   }
}
