package unnamed;

import android.graphics.PointF;

/** Maps a normalized point, mirrored in mode 1. */
public interface rg3 {
    PointF toPointF(xy1 point, int mode);
}
