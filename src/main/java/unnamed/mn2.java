package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend-function owner that ContinuationState re-enters. */
public interface mn2 {
    Object b(Object first, Object second, Object third, Continuation continuation);
}
