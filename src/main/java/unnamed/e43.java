package unnamed;

import kotlin.coroutines.Continuation;

/** A suspending check whether a feature is enabled. */
public interface e43 {
    Object isEnabled(vr param, Continuation continuation);
}
