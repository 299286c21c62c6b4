package unnamed;

import android.util.Size;

/** Frame sizes of the video qualities. */
public final class SizeConstants {
    /** The 480p frame of quality 4. */
    public static final Size DEFAULT_SIZE = new Size(720, 480);

    private SizeConstants() {
    }
}
