package unnamed;

public final class ContinuationState extends ContinuationBase {
   public final ContinuationStateOwner owner;
   public ar job;
   public gs collector;
   public Object result;
   public o51 sharedFlow;
   public wj2 channelState;
   public long sequence;
   public int stateBits;
   public AutoCloseable resource;
   public String label;

   public ContinuationState(final ContinuationStateOwner owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      // Only the sign bit is set; the lower bits of stateBits are kept when control passes to
      // owner.resume.
      this.stateBits |= Integer.MIN_VALUE;
      return this.owner.resume(null, null, null, this);
   }
}
