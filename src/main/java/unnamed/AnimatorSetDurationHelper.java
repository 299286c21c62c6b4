/*
 * Singleton wrapper returning AnimatorSet.getTotalDuration() unchanged: milliseconds including
 * start delay, or -1 if infinite.
 */
package unnamed;

import android.animation.AnimatorSet;

public final class AnimatorSetDurationHelper {
    public static final AnimatorSetDurationHelper INSTANCE = new AnimatorSetDurationHelper();

    public final long getTotalDuration(AnimatorSet set) {
        return set.getTotalDuration();
    }
}
