/*
 * Continuation that saves the value it is resumed with, then calls owner.execute again, passing
 * null and itself.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;

public final class ResumeContinuation extends ContinuationBase
{
    public final CameraCaptureOwner owner;
    public CameraDeviceHolder dataHolder;
    public CameraRequestHolder dataSource;
    public Object savedValue;
    public Object result;
    public int label;

    public ResumeContinuation(CameraCaptureOwner owner, ContinuationBase continuation)
    {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object pigeonId) throws CameraAccessException
    {
        result = pigeonId;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // unchanged.
        label = label | Integer.MIN_VALUE;
        return owner.execute(null, this);
    }
}
