/*
 * Detects one specific Samsung device model from the Android build constants.
 */
package unnamed;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public abstract class DeviceQuirks {
    // True for Samsung devices whose device code is m55xq.
    public static boolean isProblematicSamsung() {
        String mf = Build.MANUFACTURER;
        // getClass() throws NullPointerException at once if the field is null.
        mf.getClass();

        // A Samsung manufacturer or a Samsung brand, in any letter case, is enough to go on to the
        // device check.
        if (!mf.equalsIgnoreCase("Samsung")) {
            String br = Build.BRAND;
            br.getClass();
            if (!br.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        if (Intrinsics.areEqual(Build.DEVICE, "m55xq")) {
            return true;
        }
        return false;
    }
}
