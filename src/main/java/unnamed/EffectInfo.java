package unnamed;

/** The operation a special effect belongs to. */
public class EffectInfo {
    public final FragmentOperation operation;

    public EffectInfo(FragmentOperation operation) {
        this.operation = operation;
    }
}
