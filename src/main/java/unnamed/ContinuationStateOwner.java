package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend-function owner that ContinuationState re-enters. */
public interface ContinuationStateOwner {
    Object resume(Object first, Object second, Object third, Continuation continuation);
}
