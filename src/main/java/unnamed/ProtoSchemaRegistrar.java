package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

/**
 * Registers the ProtoMessage schema for tags 1 to 7 once, when the class loads.
 */
public final class ProtoSchemaRegistrar implements ObjectEncoder {
   public static final ProtoSchemaRegistrar INSTANCE = new ProtoSchemaRegistrar();

   static {
      Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(1, SerializerMode.DEFAULT)));
      Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(2, SerializerMode.DEFAULT)));
      Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(3, SerializerMode.DEFAULT)));
      Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(4, SerializerMode.DEFAULT)));
      Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(5, SerializerMode.DEFAULT)));
      Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(6, SerializerMode.DEFAULT)));
      Serializers.build(Serializers.withKey(Payload.class, new SerializerKey(7, SerializerMode.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object dst) {
      throw Serializers.unsupported(value);
   }
}
