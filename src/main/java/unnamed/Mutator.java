package unnamed;

/** Visits the options of a config. */
public interface Mutator {
}
