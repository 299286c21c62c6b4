/*
 * Exposes the shared DefaultValues.INSTANCE as a constant to every implementing type.
 */
package unnamed;

public interface DefaultsHolder
{
    public static final DefaultValues DEFAULT_VALUE = DefaultValues.INSTANCE;

}
