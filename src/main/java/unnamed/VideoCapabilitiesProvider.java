package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/** Looks up what the device's video encoders can do. */
public class VideoCapabilitiesProvider {
    /** The video capabilities of the first encoder for the MIME type, or null when there is none. */
    public static MediaCodecInfo.VideoCapabilities getCapabilities(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return info.getCapabilitiesForType(type).getVideoCapabilities();
                }
            }
        }
        return null;
    }
}
