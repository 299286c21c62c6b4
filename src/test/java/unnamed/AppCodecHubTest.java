/*
 * Robolectric tests for the static members of AppCodecHub. These are a JSON method codec for calls
 * and result envelopes, a list codec, a subtitle decoder factory that picks a decoder by MIME
 * type, and reminder scheduling kept in the "background" preferences. The last test covers bundle
 * serialization, state loading, point mapping, byte copying and an executor. The tests share only
 * the Robolectric application context, and the reminder and state tests write their inputs to
 * preferences before calling the code under test.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcel;

import com.google.common.collect.ImmutableList;

import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppCodecHubTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final MethodCodec codec = AppCodecHub.jsonCodec;

  private static ByteBuffer utf8(String text) {
    // Builds raw UTF-8 request bytes so the decoders can be given hand-written JSON.
    return StringCodec.encode(text);
  }

  @Test
  public void methodCallsAndEnvelopesRoundTrip() throws Exception {
    // Map arguments come back as a JSONObject, not a Map.
    ChannelCall call = codec.decodeMethodCall(codec.encodeMethodCall(new ChannelCall(Map.of("count", 3), "badge")));
    assertEquals("badge", call.method);
    assertEquals(3, ((JSONObject) call.arguments).getInt("count"));
    // A JSON null for args decodes to null.
    assertNull(codec.decodeMethodCall(utf8("{\"method\":\"opened\",\"args\":null}")).arguments);

    assertEquals("done", codec.decodeEnvelope(codec.encodeSuccessEnvelope("done")));
    assertNull(codec.decodeEnvelope(codec.encodeSuccessEnvelope(null)));
    // A list result decodes as a JSONArray, so toList converts it before comparing.
    assertEquals(Arrays.asList(1, "a"), toList((JSONArray) codec.decodeEnvelope(codec.encodeSuccessEnvelope(Arrays.asList(1, "a")))));

    // Decoding an error envelope throws ChannelException carrying the code, the message and the
    // details as a JSONObject.
    ChannelException error = assertThrows(ChannelException.class, () -> codec.decodeEnvelope(codec.encodeErrorEnvelope("SHARE", "无法读取", Map.of("k", 1))));
    assertEquals("SHARE", error.code);
    assertEquals("无法读取", error.getMessage());
    assertEquals(1, ((JSONObject) error.details).getInt("k"));
    // The four-part envelope is not one the decoder accepts.
    assertThrows(IllegalArgumentException.class, () -> codec.decodeEnvelope(codec.encodeErrorEnvelopeWithStacktrace("E", "details")));
  }

  private static List<Object> toList(JSONArray array) {
    List<Object> list = new ArrayList<>();
    for (int i = 0; i < array.length(); i++) list.add(array.opt(i));
    return list;
  }

  @Test
  public void badJsonAndShapesAreRefused() {
    // The refused calls are an unterminated object, trailing content, a missing method, a
    // non-string method and a top level that is not an object.
    for (String text : new String[] {"{", "[1] 2", "{\"args\":1}", "{\"method\":5}", "\"call\""}) {
      assertThrows(text, IllegalArgumentException.class, () -> codec.decodeMethodCall(utf8(text)));
    }
    // The refused envelopes are a two-element array, a non-string code, a non-string message, an
    // object and a truncated array.
    for (String text : new String[] {"[1,2]", "[5,\"m\",null]", "[\"c\",7,null]", "{}", "["}) {
      assertThrows(text, IllegalArgumentException.class, () -> codec.decodeEnvelope(utf8(text)));
    }
  }

  @Test
  public void listCodecRoundTrips() {
    ListCodec lists = AppCodecHub.listConverter;
    List<Object> list = new ArrayList<>(Arrays.asList("a", "b", 3));
    assertEquals(list, lists.decodeList(lists.encodeList(list)));
  }

  @Test
  public void subtitleFactoryPicksDecoderPerType() {
    SubtitleDecoderFactory factory = AppCodecHub.subtitleFactory;
    String[] types = {"text/x-ssa", "text/vtt", "application/x-mp4-vtt", "application/x-subrip",
        "application/x-quicktime-tx3g", "application/pgs", "application/vobsub", "application/dvbsubs",
        "application/ttml+xml"};
    // These are the expected getCueReplacementBehavior values, one per type, in the same order as
    // types.
    int[] behaviours = {1, 1, 2, 1, 2, 2, 2, 2, 1};
    Class<?>[] decoders = {SsaDecoder.class, WebvttDecoder.class, Mp4WebvttDecoder.class, SubripDecoder.class, Tx3gDecoder.class, VobsubOrPgsDecoder.class, VobsubOrPgsDecoder.class,
        DvbDecoder.class, TtmlDecoder.class};
    // The initialization data is one 4-byte array. The DVB page ids 7 and 258 equal the byte pairs
    // 0,7 and 1,2 read as big-endian 16-bit values.
    List<Object> init = Collections.singletonList(new byte[] {0, 7, 1, 2});
    for (int i = 0; i < types.length; i++) {
      Format format = format(types[i], init);
      assertTrue(factory.supportsFormat(format));
      assertEquals(types[i], behaviours[i], factory.getCueReplacementBehavior(format));
      assertEquals(decoders[i], factory.createDecoder(format).getClass());
    }
    // The SSA decoder keeps the initialization data list it was given.
    assertEquals(init, ((SsaDecoder) factory.createDecoder(format("text/x-ssa", init))).initializationData);
    DvbDecoder dvb = (DvbDecoder) factory.createDecoder(format("application/dvbsubs", init));
    assertEquals(7, dvb.subtitleService.subtitlePageId);
    assertEquals(258, dvb.subtitleService.ancillaryPageId);
    assertEquals(719, dvb.defaultDisplayDefinition.width);

    Format unknown = format("text/plain", init);
    assertFalse(factory.supportsFormat(unknown));
    assertThrows(IllegalArgumentException.class, () -> factory.getCueReplacementBehavior(unknown));
    assertThrows(IllegalArgumentException.class, () -> factory.createDecoder(unknown));
    // A null MIME type is rejected just like an unknown one.
    assertThrows(IllegalArgumentException.class, () -> factory.createDecoder(format(null, init)));
  }

  private static Format format(String mime, List<Object> init) {
    Format format = new Format();
    format.sampleMimeType = mime;
    format.initializationData = init;
    return format;
  }

  @Test
  public void scheduleReminderRecordsEachReminderOnce() throws Exception {
    AppCodecHub hub = AppCodecHub.reminderStore;
    SharedPreferences prefs = context.getSharedPreferences("background", Context.MODE_PRIVATE);
    // The current user is 7, and reminders for user 7 at or below 20 count as already handled.
    prefs.edit().putString("state", "{\"userId\":7}").putLong("reminderThrough_7", 20L).commit();

    // A user id of 0, a timestamp of 0, the kind "call" and a timestamp of 20 (not above 20) are
    // each refused.
    assertFalse(hub.scheduleReminder(context, 0L, "message", 30L));
    assertFalse(hub.scheduleReminder(context, 7L, "message", 0L));
    assertFalse(hub.scheduleReminder(context, 7L, "call", 30L));
    assertFalse(hub.scheduleReminder(context, 7L, "message", 20L));
    assertTrue(hub.scheduleReminder(context, 7L, "message", 50L));
    // Repeating the same user, kind and timestamp is refused, so each reminder is recorded once.
    assertFalse(hub.scheduleReminder(context, 7L, "message", 50L));
    assertEquals(50L, prefs.getLong("lastNotified", 0L));
    // 40 is accepted because it is above 20 and new, but lastNotified keeps the larger 50.
    assertTrue(hub.scheduleReminder(context, 7L, "message", 40L));
    assertEquals(50L, prefs.getLong("lastNotified", 0L));
    // "notice" reminders update lastNotice, not lastNotified.
    assertTrue(hub.scheduleReminder(context, 7L, "notice", 5L));
    assertEquals(5L, prefs.getLong("lastNotice", 0L));
    // Another user's reminder is recorded but leaves the marks alone.
    assertTrue(hub.scheduleReminder(context, 8L, "notice", 9L));
    assertEquals(5L, prefs.getLong("lastNotice", 0L));

    JSONArray many = new JSONArray();
    // 3000 entries plus the new one make 3001, and trimming to the newest 2048 drops the first
    // 953, so entry 954 becomes the first one kept.
    for (int i = 0; i < 3000; i++) many.put("1:notice:" + (i + 1));
    prefs.edit().putString("reminders", many.toString()).commit();
    assertTrue(hub.scheduleReminder(context, 1L, "notice", 5000L));
    JSONArray kept = new JSONArray(prefs.getString("reminders", null));
    assertEquals(2048, kept.length());
    assertEquals("1:notice:954", kept.getString(0));
    assertEquals("1:notice:5000", kept.getString(2047));
  }

  @Test
  public void otherRoles() throws Exception {
    // The bytes are a marshalled Parcel, so they are unmarshalled and rewound to position 0 before
    // readBundle.
    byte[] bytes = AppCodecHub.serializeBundle(42L, ImmutableList.of("cue 0", "cue 1"));
    Parcel parcel = Parcel.obtain();
    parcel.unmarshall(bytes, 0, bytes.length);
    parcel.setDataPosition(0);
    Bundle bundle = parcel.readBundle(getClass().getClassLoader());
    parcel.recycle();
    assertEquals(42L, bundle.getLong("d"));
    ArrayList<Bundle> cues = bundle.getParcelableArrayList("c");
    assertEquals("cue 1", cues.get(1).getCharSequence("text").toString());

    context.getSharedPreferences("background", Context.MODE_PRIVATE).edit()
        .putString("state", "{\"loggedIn\":true,\"callActive\":true}").commit();
    JSONObject state = AppCodecHub.loadState(context);
    assertTrue(state.getBoolean("loggedIn"));
    // callActive is stored as true but loads as false, and the missing callVideo also reads false.
    assertFalse(state.getBoolean("callActive"));
    assertFalse(state.getBoolean("callVideo"));
    // Malformed JSON loads as an empty object.
    context.getSharedPreferences("background", Context.MODE_PRIVATE).edit().putString("state", "[").commit();
    assertEquals(0, AppCodecHub.loadState(context).length());

    NormalizedPoint point = new NormalizedPoint();
    point.x = 0.25f;
    point.y = 0.5f;
    // With flag 1, x is mirrored to 1 - 0.25 = 0.75; with flag 0 the point is unchanged.
    assertEquals(new PointF(0.75f, 0.5f), AppCodecHub.pointMapper.toPointF(point, 1));
    assertEquals(new PointF(0.25f, 0.5f), AppCodecHub.pointMapper.toPointF(point, 0));

    // The arguments are an offset and a length: from offset 1, two bytes give {2, 3}.
    assertArrayEquals(new byte[] {2, 3}, AppCodecHub.byteCopier.copyRange(new byte[] {1, 2, 3, 4}, 1, 2));

    CountDownLatch ran = new CountDownLatch(1);
    // The worker thread is kept in an array so the lambda can record it.
    Thread[] worker = new Thread[1];
    ((Executor) AppCodecHub.executorProvider.get()).execute(() -> {
      worker[0] = Thread.currentThread();
      ran.countDown();
    });
    // The task must finish within 5 s and run on a thread other than the caller's.
    assertTrue(ran.await(5, TimeUnit.SECONDS));
    assertFalse(worker[0] == Thread.currentThread());
  }
}
