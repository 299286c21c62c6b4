package unnamed;

import android.graphics.PointF;

/** Maps a normalized point, mirrored in mode 1. */
public interface PointMapper {
    PointF toPointF(NormalizedPoint point, int mode);
}
