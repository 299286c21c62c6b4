package unnamed;

/** Availability and layout flags. */
public interface AvailabilityFlags {
    boolean isAvailable();

    boolean isFlat();
}
