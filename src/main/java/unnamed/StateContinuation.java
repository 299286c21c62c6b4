/*
 * Stores the result it is resumed with, sets the sign bit of flags and calls owner.resume again
 * with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class StateContinuation extends ContinuationBase {
   public Object result;
   public int flags;
   public final StateWorker owner;

   public StateContinuation(StateWorker worker, Continuation continuation) {
      super(continuation);
      this.owner = worker;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      this.result = outcome;
      this.flags |= Integer.MIN_VALUE;
      return this.owner.resume(null, this);
   }
}
