package unnamed;

/** Key of the coder cache. All keys are equal, so every lookup finds the one cached coder. */
public final class CoderKey {
    @Override
    public boolean equals(Object other) {
        return other instanceof CoderKey;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
