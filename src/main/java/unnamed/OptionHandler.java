package unnamed;

/** The priority an option's value is resolved with. */
public interface OptionHandler {
}
