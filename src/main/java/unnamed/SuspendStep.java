/*
 * Continuation frame for SuspendWorker.process that keeps two saved arguments, the next handler
 * and a label; resuming re-enters process with this frame.
 */
package unnamed;

public final class SuspendStep extends ContinuationBase {
    public Object arg0;
    public Object arg1;
    public NextHandler next;
    public int label;
    public Object result;
    public final SuspendWorker owner;

    public SuspendStep(SuspendWorker suspendWorker, ContinuationBase continuation) {
        super(continuation);
        this.owner = suspendWorker;
    }

    @Override
    public final Object invokeSuspend(Object stepResult) {
        this.result = stepResult;
        // The top bit of label is set before re-entry, marking the frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        return owner.process(null, this);
    }
}
