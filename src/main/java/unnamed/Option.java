package unnamed;

/** The key of one config option; options are compared by identity. */
public final class Option {
}
