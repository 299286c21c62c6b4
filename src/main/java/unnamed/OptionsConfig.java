/*
 * Queries over a config's options, which are keyed by Option instances compared by identity, plus
 * applyOptions, which lets a Mutator visit the options.
 */
package unnamed;

import java.util.Set;

/** A set of config options and their values. */
public interface OptionsConfig {
    Set getAllKeys();

    Object getOptionValue(Option key);

    Object getOrDefault(Option key, Object defaultValue);

    Set getValueSet(Option key);

    Object resolveValue(Option key, OptionHandler optionHandler);

    boolean containsOption(Option key);

    void applyOptions(Mutator mutator);

    OptionHandler getOptionHandler(Option key);
}
