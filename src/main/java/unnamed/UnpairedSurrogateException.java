package unnamed;

/** A high or low surrogate without its partner, met while encoding or measuring UTF-8. */
public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
