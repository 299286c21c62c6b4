/*
 * Wraps another ProfilesProvider and lets a map of per-quality EncoderProfiles overrides take
 * precedence over it. The constructor fills that map only when an ExtraSupportedQualityQuirk is
 * registered. getProfiles and hasQuality both go through getQualityProfiles, which answers from
 * the map when it holds the quality key and otherwise asks the delegate.
 */
package unnamed;

import android.os.Build;
import android.media.MediaCodecInfo.VideoCapabilities;
import android.util.Range;
import android.util.Size;

import androidx.camera.video.internal.compat.quirk.ExtraSupportedQualityQuirk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class QualityOverrideProvider implements ProfilesProvider {
    public final ProfilesProvider delegate;
    public HashMap overrides;

    public QualityOverrideProvider(ProfilesProvider delegate, QuirkRegistry quirks, DeviceSettings deviceSettings, VideoCapabilitiesProvider videoCapabilities) {
        HashMap hashMap;
        ProfilesProvider profilesProvider = delegate;
        this.delegate = profilesProvider;
        ArrayList quirks2 = quirks.getQuirks(ExtraSupportedQualityQuirk.class);
        // Without the quirk, overrides stays null and every lookup goes to the delegate. With
        // quirks present, exactly one is required.
        if (!quirks2.isEmpty()) {
            Checks.require((String) null, quirks2.size() == 1);
            String str = Build.BRAND;
            HashMap map = null;
            // Overrides are built only for one brand and model read from Build, only when
            // deviceSettings returns "1", and only when the delegate lacks quality 4. If any
            // condition fails or quality 1 has no video profile, overrides stays null.
            if ("motorola".equalsIgnoreCase(str) && "moto c".equalsIgnoreCase(Build.MODEL)) {
                if ("1".equals(deviceSettings.getValue())) {
                    if (!profilesProvider.hasQuality(4)) {
                        EncoderProfiles profiles = profilesProvider.getProfiles(1);
                        VideoProfile videoProfile = null;
                        if (profiles != null) {
                            List videoProfiles = profiles.getVideoProfiles();
                            if (videoProfiles != null) {
                                videoProfile = (VideoProfile) CollectionsKt.firstOrNull(videoProfiles);
                            }
                        }
                        if (videoProfile != null) {
                            String str2 = videoProfile.mimeType;
                            VideoCapabilities capabilities = VideoCapabilitiesProvider.getCapabilities(str2);
                            // Without capabilities, the bit rate range is 0..Integer.MAX_VALUE, so
                            // clamping changes nothing.
                            Range bitrateRange = capabilities != null ? capabilities.getBitrateRange() : Range.create(0, Integer.MAX_VALUE);
                            Size size = SizeConstants.DEFAULT_SIZE;
                            // The value from computeAlignedDimension, fed with the quality 1
                            // profile's fields and the default size, is clamped into the codec's
                            // bitrate range and becomes the new profile's bit rate.
                            Comparable coerceIn = bitrateRange.clamp(AlignmentMath.computeAlignedDimension(videoProfile.bitRate, videoProfile.frameRate, videoProfile.frameRate, videoProfile.width, videoProfile.width, size.getWidth(), videoProfile.widthAlign, size.getHeight(), videoProfile.heightAlign));
                            HashMap hashMap2 = new HashMap();
                            VideoProfile videoProfile2 = new VideoProfile(videoProfile.profile, videoProfile.mimeType, ((Number) coerceIn).intValue(), videoProfile.width, size.getWidth(), size.getHeight(), videoProfile.height, videoProfile.frameRate, videoProfile.audioBitRate, videoProfile.sampleRate);
                            EncoderProfiles create = EncoderProfilesImpl.create(profiles.getRecommendedFileFormat(), profiles.getAudioProfiles(), profiles.getDefaultDuration(), Collections.singletonList(videoProfile2));
                            hashMap2.put(4, create);
                            Size size2 = videoProfile2.getSize();
                            // The derived profile is stored as quality 4 and also replaces quality
                            // 1 when the default size has more pixels than the derived profile.
                            if (size.getWidth() * size.getHeight() > size2.getWidth() * size2.getHeight()) {
                                hashMap2.put(1, create);
                            }
                            hashMap = hashMap2;
                            if (hashMap != null) {
                                hashMap = new HashMap(hashMap);
                            }
                            this.overrides = hashMap;
                        }
                    }
                }
            } else {
                // On other devices the map is empty, which behaves like null because every lookup
                // falls through to the delegate.
                Map emptyMap = Collections.emptyMap();
                if (emptyMap != null) {
                    map = new HashMap(emptyMap);
                }
                this.overrides = map;
            }
        }
    }

    public final EncoderProfiles getQualityProfiles(int i) {
        HashMap hashMap = this.overrides;
        // Because containsKey is checked rather than the value, an entry holding null makes the
        // quality read as absent instead of falling back to the delegate.
        if (hashMap != null && hashMap.containsKey(Integer.valueOf(i))) {
            return (EncoderProfiles) hashMap.get(Integer.valueOf(i));
        }
        return this.delegate.getProfiles(i);
    }

    @Override
    public final boolean hasQuality(int i) {
        return getQualityProfiles(i) != null;
    }

    @Override
    public final EncoderProfiles getProfiles(int i) {
        return getQualityProfiles(i);
    }
}
