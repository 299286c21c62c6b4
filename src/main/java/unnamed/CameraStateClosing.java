/*
 * A value object for a closing camera state that carries an optional failure; equality and hashing
 * depend on that failure alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CameraStateClosing extends CameraStateBase {
   public final CameraFailure cameraErrorCode;

   public CameraStateClosing(CameraFailure cameraErrorCode) {
      this.cameraErrorCode = cameraErrorCode;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CameraStateClosing)) {
         return false;
      } else {
         CameraStateClosing that = (CameraStateClosing)other;
         // Intrinsics.areEqual treats two null failures as equal, so two closings without a
         // failure compare equal.
         if (!Intrinsics.areEqual(this.cameraErrorCode, that.cameraErrorCode)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // A null failure hashes to 0; otherwise the hash is the failure's int value.
      return this.cameraErrorCode == null ? 0 : Integer.hashCode(this.cameraErrorCode.value);
   }

   @Override
   public final String toString() {
      return "CameraStateClosing(cameraErrorCode=" + this.cameraErrorCode + ")";
   }
}
