package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend-function owner that StateContinuation re-enters. */
public interface StateWorker {
    Object resume(Object value, Continuation continuation);
}
