package unnamed;

/** Callbacks when a target is prepared and detached. */
public interface h50 {
    void prepare(int index, fj0 target, fv options);

    void onDetach(fj0 request);
}
