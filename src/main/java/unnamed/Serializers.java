package unnamed;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.Protobuf;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Field descriptors of the encoders, the error for a value they can't encode, and a toString end. */
public final class Serializers {
    /** Every descriptor built, in order. */
    static final List<FieldDescriptor> REGISTERED = new CopyOnWriteArrayList<>();

    private Serializers() {
    }

    /** A descriptor builder for the field with this tag, carrying key as its property of type property. */
    public static FieldDescriptor.Builder withKey(Class<? extends Annotation> property, Protobuf key) {
        return FieldDescriptor.builder(String.valueOf(key.tag())).withProperty(property.cast(key));
    }

    /** Builds the descriptor and registers it. */
    public static FieldDescriptor build(FieldDescriptor.Builder builder) {
        FieldDescriptor descriptor = builder.build();
        REGISTERED.add(descriptor);
        return descriptor;
    }

    public static RuntimeException unsupported(Object value) {
        return new EncodingException("Unsupported value: " + (value == null ? null : value.getClass().getName()));
    }

    public static String finish(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
