package unnamed;

/**
 * Registers the ProtoMessage schema for tags 1 to 7 once, when the class loads.
 */
public final class ProtoSchemaRegistrar implements ProtoEncoder {
   public static final ProtoSchemaRegistrar INSTANCE = new ProtoSchemaRegistrar();

   static {
      Serializers.register(Serializers.schema(ProtoMessage.class, new TagAnnotation(1, Policy.DEFAULT)));
      Serializers.register(Serializers.schema(ProtoMessage.class, new TagAnnotation(2, Policy.DEFAULT)));
      Serializers.register(Serializers.schema(ProtoMessage.class, new TagAnnotation(3, Policy.DEFAULT)));
      Serializers.register(Serializers.schema(ProtoMessage.class, new TagAnnotation(4, Policy.DEFAULT)));
      Serializers.register(Serializers.schema(ProtoMessage.class, new TagAnnotation(5, Policy.DEFAULT)));
      Serializers.register(Serializers.schema(ProtoMessage.class, new TagAnnotation(6, Policy.DEFAULT)));
      Serializers.register(Serializers.schema(ProtoMessage.class, new TagAnnotation(7, Policy.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object dst) {
      throw Serializers.unsupportedType(value);
   }
}
