package unnamed;

/** Reads the shared preferences plugin's encoded strings back. */
public final class PrefsCodec {
    public static final String LIST_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu";
    public static final String DOUBLE_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu";

    private PrefsCodec() {
    }

    /** A list after the list prefix, a Double after the double prefix, else the string itself. */
    public static Object decode(String value, ListCodec codec) {
        if (value.startsWith(LIST_PREFIX)) {
            return codec.decodeList(value.substring(LIST_PREFIX.length()));
        }
        if (value.startsWith(DOUBLE_PREFIX)) {
            return Double.valueOf(value.substring(DOUBLE_PREFIX.length()));
        }
        return value;
    }
}
