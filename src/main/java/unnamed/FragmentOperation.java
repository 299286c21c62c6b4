package unnamed;

/** A fragment's pending visibility change; finalState is where its view ends up. */
public abstract class FragmentOperation {
    public FragmentVisibility finalState;

    /** Called when one of the operation's effects has finished. */
    public abstract void completeEffect(DefaultItemState effect);
}
