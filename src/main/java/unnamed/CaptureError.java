package unnamed;

import java.io.Serializable;

/** An error of a capture session. */
public class CaptureError implements Serializable {
}
