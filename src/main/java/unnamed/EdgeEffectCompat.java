/*
 * Wraps EdgeEffect distance calls, using the distance-aware methods on API 31 and later.
 */
package unnamed;

public abstract class EdgeEffectCompat {
    public static float getDistance(android.widget.EdgeEffect edgeEffect) {
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            return edgeEffect.getDistance();
        }
        return 0.0f;
    }

    public static float onPull(android.widget.EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        }
        // Older platforms track no distance, so the full delta is reported as consumed.
        edgeEffect.onPull(deltaDistance, displacement);
        return deltaDistance;
    }
}
