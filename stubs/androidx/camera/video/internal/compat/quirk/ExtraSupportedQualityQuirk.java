// Stand-in for CameraX's quirk of that name (androidx.camera is not served here): the key under which
// a QuirkRegistry holds the device quirk that lets QualityOverrideProvider add a video quality.
package androidx.camera.video.internal.compat.quirk;

public class ExtraSupportedQualityQuirk {
}
