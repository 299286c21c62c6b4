package unnamed;

/** Callbacks when a target is prepared and detached. */
public interface TargetCallbacks {
    void prepare(int index, CallbackTarget target, TargetOptions options);

    void onDetach(CallbackTarget request);
}
