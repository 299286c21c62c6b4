/*
 * Robolectric tests of QualityOverrideProvider, which wraps a ProfilesProvider backed by the map
 * `base` and a QuirkRegistry built from the quirk list each test passes. Each test fills `base`,
 * sets the device brand and model through ShadowBuild, then builds a provider, so the device state
 * is in place before any profiles are asked for. They check four things: profiles come from the
 * delegate untouched when the quirk does not apply; quality 4 is built from quality 1 with a
 * scaled bit rate on the targeted device; the scaled rate is checked against a registered AVC
 * encoder; and a registry holding the same quirk twice is refused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import androidx.camera.video.internal.compat.quirk.ExtraSupportedQualityQuirk;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaCodecList;

@RunWith(RobolectricTestRunner.class)
public class QualityOverrideProviderTest {
  /**
   * Filled by each test before it asks for profiles; the delegate reads it live, so a later put is
   * seen by a provider that already exists.
   */
  private final Map<Integer, EncoderProfiles> base = new HashMap<>();
  /**
   * Answers straight from the map, so an absent quality gives false and a null profile.
   */
  private final ProfilesProvider delegate = new ProfilesProvider() {
    @Override public boolean hasQuality(int q) { return base.containsKey(q); }
    @Override public EncoderProfiles getProfiles(int q) { return base.get(q); }
  };

  private QualityOverrideProvider provider(List quirks) {
    return new QualityOverrideProvider(delegate, new QuirkRegistry(quirks), () -> "1", null);
  }

  /**
   * One AVC video profile at 4,000,000 bit/s with the given width and height, and 1440 and 960 as
   * the size the expected bit rate is scaled from; the default duration is 60 and there are no
   * audio profiles.
   */
  private static EncoderProfiles high(int width, int height) {
    VideoProfile video = new VideoProfile(2, "video/avc", 4_000_000, width, 1440, 960, height, 30, 96, 48000);
    return EncoderProfilesImpl.create(2, Collections.emptyList(), 60, Collections.singletonList(video));
  }

  @Test
  public void delegatesWithoutAnOverride() {
    // Only quality 2 is present, so with no quirks the provider must return the delegate's own
    // object and report quality 4 as missing.
    base.put(2, high(1, 1));
    QualityOverrideProvider provider = provider(Collections.emptyList());
    assertSame(base.get(2), provider.getProfiles(2));
    assertFalse(provider.hasQuality(4));
    // With the quirk registered but the brand set to a device it does not target, quality 2 must
    // still be the delegate's object.
    ShadowBuild.setBrand("google");
    assertSame(base.get(2), provider(Collections.singletonList(new ExtraSupportedQualityQuirk())).getProfiles(2));
  }

  @Test
  public void buildsQualityFourFromQualityOneOnTheMotoC() {
    // Brand and model are set to the device the test name targets, so the quirk applies here.
    ShadowBuild.setBrand("motorola");
    ShadowBuild.setModel("moto c");
    base.put(1, high(1280, 720));
    QualityOverrideProvider provider = provider(Collections.singletonList(new ExtraSupportedQualityQuirk()));
    // Trace: 4,000,000 × (720 × 480) / (1440 × 960) = 4,000,000 × 345,600 / 1,382,400 = 1,000,000.
    VideoProfile video = (VideoProfile) provider.getProfiles(4).getVideoProfiles().get(0);
    // 4 Mbit/s scaled from 1440x960 down to 720x480.
    assertEquals(1_000_000, video.bitRate);
    assertEquals(720, video.widthAlign);
    assertEquals(480, video.heightAlign);
    // Only the two fields checked just above change to 720 × 480; width keeps quality 1's 1280.
    assertEquals(1280, video.width);
    // The default duration of 60 is carried over from quality 1.
    assertEquals(60, provider.getProfiles(4).getDefaultDuration());
    // Quality 1 itself is still answered by the delegate's object, not by a copy.
    assertSame(base.get(1), provider.getProfiles(1));

    // When quality 1 is 640x360, quality 1 and quality 4 are expected to be one and the same
    // object, so whatever is returned is kept rather than built again on each call.
    base.put(1, high(640, 360));
    provider = provider(Collections.singletonList(new ExtraSupportedQualityQuirk()));
    assertSame(provider.getProfiles(4), provider.getProfiles(1));
  }

  @Test
  public void keepsTheScaledBitRateWithinTheEncodersBitRateRange() {
    ShadowBuild.setBrand("motorola");
    ShadowBuild.setModel("moto c");
    // A single AVC encoder at High profile, level 4.1, with a size range up to 1920x1080 is
    // registered, so the provider has an encoder whose bit rate range it can check against.
    MediaFormat format = MediaFormat.createVideoFormat("video/avc", 1920, 1080);
    format.setString("size-range", "176x144-1920x1080");
    MediaCodecInfo.CodecProfileLevel level41 = new MediaCodecInfo.CodecProfileLevel();
    level41.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
    level41.level = MediaCodecInfo.CodecProfileLevel.AVCLevel41;
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
        .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true)
            .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {level41}).setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
    VideoProfile quality1 = new VideoProfile(2, "video/avc", 2_000_000, 640, 640, 360, 360, 30, 96, 48000);
    base.put(1, EncoderProfilesImpl.create(2, Collections.emptyList(), 60, Collections.singletonList(quality1)));
    QualityOverrideProvider provider = provider(Collections.singletonList(new ExtraSupportedQualityQuirk()));
    // Trace: 2,000,000 × (720 × 480) / (640 × 360) = 2,000,000 × 345,600 / 230,400 = 3,000,000,
    // which is expected to pass unchanged, so it lies within the registered encoder's range.
    assertEquals(3_000_000, ((VideoProfile) provider.getProfiles(4).getVideoProfiles().get(0)).bitRate);
  }

  @Test(expected = IllegalArgumentException.class)
  public void refusesTwoQuirks() {
    // Two instances of the same quirk class must fail while the registry and provider are being
    // built, before any profiles are asked for.
    provider(Arrays.asList(new ExtraSupportedQualityQuirk(), new ExtraSupportedQualityQuirk()));
  }
}
