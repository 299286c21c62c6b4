package unnamed;

/** Told when a use case's session fails. */
public interface ErrorListener {
    void onError(Object state, CaptureError error, boolean wasCanceled);
}
