/*
 * Runs when a fragment's animator finishes. It releases the view the container was holding for the
 * transition. It applies the operation's final visibility to that view when the change is a pop or
 * the final state is GONE. Then it marks the effect recorded in animInfo as complete on its
 * operation. Everything it needs is captured in final fields at construction.
 */
package unnamed;

public final class AnimatorEndListener extends android.animation.AnimatorListenerAdapter {
    public final DefaultItemState animInfo;
    public final android.view.ViewGroup container;
    public final boolean isPop;
    public final FragmentOperation operation;
    public final android.view.View view;

    public AnimatorEndListener(android.view.ViewGroup viewGroup, android.view.View view, boolean isPop, FragmentOperation fragmentOperation, DefaultItemState defaultItemState) {
        this.container = viewGroup;
        this.view = view;
        this.isPop = isPop;
        this.operation = fragmentOperation;
        this.animInfo = defaultItemState;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(android.animation.Animator animator) {
        android.view.ViewGroup viewGroup = this.container;
        android.view.View view = this.view;
        // endViewTransition lets the container finally detach a view that was removed while the
        // animation was still running.
        viewGroup.endViewTransition(view);
        boolean isPop = this.isPop;
        FragmentOperation fragmentOperation = this.operation;
        if (isPop || fragmentOperation.finalState == FragmentVisibility.GONE) {
            FragmentVisibility fragmentVisibility = fragmentOperation.finalState;
            fragmentVisibility.applyState(view, viewGroup);
        }
        ((FragmentOperation) this.animInfo.effectInfo.operation).completeEffect(this.animInfo);
        if (FragmentLog.isLoggingEnabled(android.util.Log.VERBOSE)) {
            android.util.Log.v("FragmentManager", "Animator from operation " + fragmentOperation + " has ended.");
        }
    }
}
