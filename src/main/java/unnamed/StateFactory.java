package unnamed;

/** Builds a use case's session state for a device. */
public interface StateFactory {
    Object create(PlayerApi device, boolean reset);
}
