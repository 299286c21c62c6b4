/*
 * Stores the result it is resumed with, sets the sign bit of flags and calls owner.doWork again
 * with itself as the continuation.
 */
package unnamed;

public final class OwnerContinuation extends ContinuationBase {
   public boolean spilledFlag;
   public WorkStep spilledStep;
   public Object result;
   public int flags;
   public final SuspendWorker owner;

   public OwnerContinuation(SuspendWorker worker, ContinuationBase continuation) {
      super(continuation);
      this.owner = worker;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      this.result = outcome;
      this.flags |= Integer.MIN_VALUE;
      return this.owner.doWork(null, this);
   }
}
