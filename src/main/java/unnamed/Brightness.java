/*
 * Maps two brightness values to fixed encoded strings and back.
 */
package unnamed;

public enum Brightness {
    LIGHT("Brightness.light"), DARK("Brightness.dark");

    private String encodedName;

    Brightness(String encodedName) {
        this.encodedName = encodedName;
    }

    /**
     * Exact, case-sensitive match over every constant; "Brightness.Light" or null finds nothing
     * and throws NoSuchFieldException.
     */
    public static Brightness fromEncodedName(String encodedName) throws NoSuchFieldException {
        for(Brightness instance : values()) {
            if(instance.encodedName.equals(encodedName)) {
                return instance;
            }
        }

        throw new NoSuchFieldException("No such Brightness: " + encodedName);
    }
}
