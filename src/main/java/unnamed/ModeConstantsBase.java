package unnamed;

/** The base of ModeConstants. */
public abstract class ModeConstantsBase {
}
