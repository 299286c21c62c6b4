package unnamed;

import kotlin.coroutines.Continuation;

/** A suspending check whether a feature is enabled. */
public interface FeatureCheck {
    Object isEnabled(FeatureParam param, Continuation continuation);
}
