/*
 * Tests media playback and encoding helpers under Robolectric. recorder builds a dynamic proxy
 * that logs each method name followed by its arguments in the shared calls list and returns a
 * fixed result, so assertions can compare exact call sequences. TestEncoder subclasses the audio
 * encoder thread and replaces its failure, missing-codec and input-queueing hooks with log
 * entries. The tests can then run the thread's looper and inspect its codec, track and rate fields
 * afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaPartsTest {
  private final List<Object> calls = new ArrayList<>();

  <T> T recorder(Class<T> type, Object result) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
      calls.add(m.getName());
      // Arguments follow the name in the log, so a call reads as name, arg1, arg2; a method with
      // no arguments gets null args and adds only its name.
      if (args != null) calls.addAll(Arrays.asList(args));
      return result;
    }));
  }

  @Test
  public void dispatchTaskHandsTheLoadErrorToTheOwnersDispatcher() {
    PeriodId period = new PeriodId() {};
    LoadInfo info = new LoadInfo() {};
    LoadData data = new LoadData() {};
    IOException error = new IOException();
    ForwardingListener listener = new ForwardingListener(new EventOwner(recorder(LoadEventDispatcher.class, null)));
    // Built with a trailing 0, the task calls loadError on the owner's dispatcher with the pair's
    // first element 3, then period, info, data, error and true.
    new DispatchTask(listener, Pair.create(3, period), info, data, error, true, 0).run();
    assertEquals(List.of("loadError", 3, period, info, data, error, true), calls);
  }

  @Test
  public void dispatchTaskReportsTheErrorOnlyWhileTheDeviceIsTheTargets() {
    PlayerApi device = recorder(PlayerApi.class, null);
    CaptureTarget target = new CaptureTarget() {
      @Override public PlayerApi getDevice() { return device; }
      @Override public void refresh() { calls.add("refresh:" + state); }
    };
    ErrorListener listener = (state, error, canceled) -> calls.add("error:" + state + canceled);
    OptionsConfig options = recorder(OptionsConfig.class, listener);
    OptionConfig config = () -> options;
    CaptureError error = new CaptureError();
    // The device passed here is not the target's own, so nothing is logged and the target's state
    // stays null.
    new DispatchTask(target, (StateFactory) (d, reset) -> "state" + reset, recorder(PlayerApi.class, null), config, error, false, 1).run();
    assertNull(target.state);
    assertTrue(calls.isEmpty());
    // With the target's device, the task reads the callback option and calls the listener with a
    // state made with reset true and canceled false. It then stores that state and refreshes the
    // target.
    new DispatchTask(target, (StateFactory) (d, reset) -> "state" + reset, device, config, error, false, 1).run();
    assertEquals(List.of("getOptionValue", OptionConfig.CALLBACK_OPTION, "error:statetruefalse", "refresh:statetrue"), calls);
  }

  class TestEncoder extends AudioEncoderThread {
    TestEncoder(TrackSink sink) {
      // An AAC format at 48000 Hz with two channels; the request carries out, which the sink
      // receives as addTrack's target.
      super("c2.android.aac.encoder", MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2), sink, new EncodeRequest("out"));
    }
    @Override public void fail(Exception e) { calls.add(e); }
    @Override public void handleMissingCodec() { calls.add("missing"); }
    @Override public void queueInput() { calls.add("queue" + inputBufferIndex); }
  }

  @Test
  public void encoderStartsTheCodecAddsTheTrackAndQueuesInput() {
    EncodedTrack track = new EncodedTrack() {};
    TestEncoder encoder = new TestEncoder(new TrackSink() {
      @Override public EncodedTrack addTrack(MediaFormat format, Object target) { calls.add(target); return track; }
      @Override public void writeSample(EncodedTrack t, ByteBuffer data, MediaCodec.BufferInfo info) {}
    });
    encoder.start();
    // Idling the encoder thread's looper runs the work posted during start before the assertions.
    shadowOf(encoder.getLooper()).idle();
    encoder.quitSafely();
    assertNotNull(encoder.codec);
    assertSame(track, encoder.track);
    // 0.192 bytes per microsecond is 48000 samples × 2 channels × 2 bytes per second, divided by
    // 1,000,000.
    assertEquals(0.192f, encoder.bytesPerMicrosecond, 1e-6f);
    assertEquals("out", calls.get(0));
    // queue0 shows that input was queued with buffer index 0 after the track was added.
    assertTrue(calls.contains("queue0"));
  }

  @Test
  public void encoderFailsWhenTheTrackIsRefusedAndWaitsForCodecAndBuffer() throws IOException {
    IllegalStateException refused = new IllegalStateException();
    TestEncoder encoder = new TestEncoder(new TrackSink() {
      @Override public EncodedTrack addTrack(MediaFormat format, Object target) { throw refused; }
      @Override public void writeSample(EncodedTrack t, ByteBuffer data, MediaCodec.BufferInfo info) {}
    });
    encoder.start();
    shadowOf(encoder.getLooper()).idle();
    encoder.quitSafely();
    // The sink's refusal reaches fail and no codec is kept.
    assertSame(refused, calls.get(0));
    assertNull(encoder.codec);
    calls.clear();
    // Across both runs, one without a codec and one with a codec but inputBufferIndex -1, the only
    // entry logged is missing and no input is queued.
    new EncoderTask(encoder, 1).run();
    encoder.codec = MediaCodec.createByCodecName("c2.android.aac.encoder");
    encoder.inputBufferIndex = -1;
    new EncoderTask(encoder, 1).run();
    assertEquals(List.of("missing"), calls);
  }

  @Test
  public void positionChangeEventCallsTheListener() {
    PlaybackPosition from = new PlaybackPosition() {}, to = new PlaybackPosition() {};
    // The listener receives onPositionChanged with 1 and then both positions, in that order.
    new PositionChangeEvent(1, from, to).invoke(recorder(PlayerListener.class, null));
    assertEquals(List.of("onPositionChanged", 1, from, to), calls);
  }

  @Test
  public void flowControllerPostsWhenSchedulingOrAWakeupIsPending() {
    PlaybackLoop loop = new PlaybackLoop(new Handler(Looper.getMainLooper()));
    FlowController controller = new FlowController(loop);
    // With nothing pending, flushPending posts no message 2; a pending wakeup, or scheduling
    // enabled with a scheduler set, makes it post one.
    controller.flushPending();
    assertFalse(loop.handler.hasMessages(2));
    loop.pendingWakeup = true;
    controller.flushPending();
    assertTrue(loop.handler.hasMessages(2));
    // The message is removed so the last check sees only what the third call posts.
    loop.handler.removeMessages(2);
    loop.pendingWakeup = false;
    loop.schedulingEnabled = true;
    loop.scheduler = new Object();
    controller.flushPending();
    assertTrue(loop.handler.hasMessages(2));
  }

  @Test
  public void sampleSinkDefaultsPassOn() {
    MediaSampleSink sink = new MediaSampleSink() {
      @Override public void commitSample(long t, int flags, int index, int size, SampleCrypto c) {}
      @Override public void appendSample(SampleBuffer b, int index, int size) { calls.addAll(List.of(b, index, size)); }
      @Override public int readFromReader(DataReader r, int length, boolean append) { calls.addAll(List.of(r, length, append)); return 4; }
      @Override public void setFormat(ItemSlot format) {}
    };
    SampleBuffer buffer = new SampleBuffer() {};
    DataReader reader = new DataReader() {};
    // appendFromBuffer(5, buffer) reaches appendSample as (buffer, 5, 0), and appendFromReader
    // passes its arguments to readFromReader and returns its 4; onTimeSkip logs nothing.
    sink.appendFromBuffer(5, buffer);
    assertEquals(4, sink.appendFromReader(reader, 7, true));
    sink.onTimeSkip(9L);
    assertEquals(List.of(buffer, 5, 0, reader, 7, true), calls);
  }

  @Test
  public void playerApiDefaults() {
    DeviceControl control = new DeviceControl() {};
    int[] mode = {0};
    PlayerApi player = new PlayerApi() {
      @Override public FutureResult release() { return null; }
      @Override public DeviceControl getControlInternal() { return control; }
      @Override public DeviceInfo getInfoInternal() { return () -> mode[0]; }
      @Override public void setMediaSources(ArrayList sources) {}
      @Override public void addSources(Collection sources) {}
    };
    // getControl returns getControlInternal's object, and isEmptyBuffer is true while the info
    // reports 0 but false once it reports 1.
    assertSame(DeviceConfigs.defaultConfig, player.getSettings());
    assertSame(control, player.getControl());
    assertFalse(player.isEnabled());
    assertTrue(player.isReady());
    assertTrue(player.isEmptyBuffer());
    mode[0] = 1;
    assertFalse(player.isEmptyBuffer());
  }
}
