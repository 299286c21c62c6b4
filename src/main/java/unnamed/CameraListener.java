/*
 * Declares the callbacks a listener implements to join a camera session and handle its state
 * changes, frames, requests, events and resets.
 */
package unnamed;

import android.content.Context;

public interface CameraListener {
   boolean isReady();
   void init(Context context, CameraSession state);
   void onStateChanged(CameraSession state, boolean value);
   boolean onFrame(CameraFrame frame);
   boolean onRequest(CameraRequest request);
   void onEvent(CameraEvent event);
   boolean onCancel(CameraRequest request);
   void onReset();

}
