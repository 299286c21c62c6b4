/*
 * Holds one int constant, 0, on an abstract base class.
 */
package unnamed;

public abstract class ModeConstants extends ModeConstantsBase {

    public static final int DEFAULT_VALUE = 0;

}
