package unnamed;

/** A decode failure: the bytes are not well-formed UTF-8. */
public class MalformedInputException extends java.io.IOException {
    public MalformedInputException(String message) {
        super(message);
    }

    public static MalformedInputException invalidUtf8() {
        return new MalformedInputException("Protocol message had invalid UTF-8.");
    }
}
