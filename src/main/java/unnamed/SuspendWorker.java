package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend-function owner that OwnerContinuation (doWork) and SuspendStep (process) re-enter. */
public interface SuspendWorker {
    Object doWork(Object value, Continuation continuation);

    Object process(Object value, Continuation continuation);
}
