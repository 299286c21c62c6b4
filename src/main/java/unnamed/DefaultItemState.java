package unnamed;

/** One running special effect of a fragment transition. */
public class DefaultItemState {
    public final EffectInfo effectInfo;

    public DefaultItemState(EffectInfo effectInfo) {
        this.effectInfo = effectInfo;
    }
}
