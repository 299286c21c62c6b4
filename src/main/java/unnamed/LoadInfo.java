package unnamed;

/** What a load event reports about the load. */
public interface LoadInfo {
}
