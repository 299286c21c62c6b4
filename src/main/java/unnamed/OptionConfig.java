package unnamed;

/** A use case's config; its error listener is stored under CALLBACK_OPTION. */
public interface OptionConfig extends ConfigDelegate {
    Option CALLBACK_OPTION = new Option();
}
