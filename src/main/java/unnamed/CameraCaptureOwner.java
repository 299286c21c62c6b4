package unnamed;

import android.hardware.camera2.CameraAccessException;

import kotlin.coroutines.Continuation;

/** A suspending camera operation's owner that ResumeContinuation re-enters. */
public interface CameraCaptureOwner {
    Object execute(Object value, Continuation continuation) throws CameraAccessException;
}
