package unnamed;

import java.lang.annotation.Annotation;

/** A Payload property made in code: field tag and integer encoding. */
public final class SerializerKey implements Payload {
    private final int tag;
    private final SerializerMode intEncoding;

    public SerializerKey(int tag, SerializerMode intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public SerializerMode intEncoding() {
        return intEncoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return Payload.class;
    }
}
