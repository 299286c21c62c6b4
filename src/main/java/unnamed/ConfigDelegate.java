/*
 * Lets an implementer satisfy the OptionsConfig methods below by supplying only getConfig(). Each
 * default method passes its arguments unchanged to the config that getConfig() returns and hands
 * back its result. getConfig() is called again on every call, so a change in what it returns
 * redirects all later lookups and applyOptions calls.
 */
package unnamed;

import java.util.Set;

public interface ConfigDelegate extends OptionsConfig {
    OptionsConfig getConfig();

    @Override // unnamed.OptionsConfig
    default Set getAllKeys() {
        return getConfig().getAllKeys();
    }

    @Override // unnamed.OptionsConfig
    default Object getOptionValue(Option key) {
        return getConfig().getOptionValue(key);
    }

    @Override // unnamed.OptionsConfig
    default Object getOrDefault(Option key, Object defaultValue) {
        return getConfig().getOrDefault(key, defaultValue);
    }

    @Override // unnamed.OptionsConfig
    default Set getValueSet(Option key) {
        return getConfig().getValueSet(key);
    }

    @Override // unnamed.OptionsConfig
    default Object resolveValue(Option key, OptionHandler optionHandler) {
        return getConfig().resolveValue(key, optionHandler);
    }

    @Override // unnamed.OptionsConfig
    default boolean containsOption(Option key) {
        return getConfig().containsOption(key);
    }

    @Override // unnamed.OptionsConfig
    default void applyOptions(Mutator mutator) {
        getConfig().applyOptions(mutator);
    }

    @Override // unnamed.OptionsConfig
    default OptionHandler getOptionHandler(Option key) {
        return getConfig().getOptionHandler(key);
    }
}
