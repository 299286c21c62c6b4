package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The protobuf property of an encoded field: its tag and how its integers are written. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Payload {
    int tag();

    SerializerMode intEncoding() default SerializerMode.DEFAULT;
}
