package unnamed;

/** The source that a TsHolder keeps. */
public interface Tsource {
}
