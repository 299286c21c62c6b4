package unnamed;

/** Default text values. */
public final class TextDefaults {
    public static final String defaultValue = "";

    private TextDefaults() {
    }
}
