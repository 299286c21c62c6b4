package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Where a fragment's view ends up. */
public enum FragmentVisibility {
    VISIBLE(View.VISIBLE),
    GONE(View.GONE);

    private final int visibility;

    FragmentVisibility(int visibility) {
        this.visibility = visibility;
    }

    /** Gives the view this visibility; the container is its parent. */
    public void applyState(View view, ViewGroup container) {
        view.setVisibility(visibility);
    }
}
