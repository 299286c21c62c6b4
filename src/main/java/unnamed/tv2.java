package unnamed;

/** Availability and layout flags. */
public interface tv2 {
    boolean isAvailable();

    boolean isFlat();
}
