/*
 * Callback type whose subclasses receive a new int value through onValueChanged.
 */
package unnamed;

public abstract class ValueListener
{
    public abstract void onValueChanged(int i);
}
