/*
 * Bundles unrelated jobs in one class that implements many interfaces and keeps no per-instance
 * fields. It includes a JSON method-channel codec: calls are written as {"method","args"} objects,
 * replies as JSON arrays (one element for success, three or four for errors), and decoding demands
 * exactly one JSON value per buffer. It picks, builds and ranks subtitle decoders by MIME type. It
 * keeps reminder keys and notice timestamps in the "background" shared preferences. The rest
 * registers encoders, Java-serializes lists to Base64, copies byte ranges, mirrors points and
 * returns fixed answers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import com.google.common.collect.ImmutableList;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class AppCodecHub implements MethodCodec, ListCodec, SubtitleDecoderFactory, Configurator,
    ValueProvider, PointMapper, ByteRangeCopier, ResourceLifecycle, RetryCallbacks, TargetCallbacks, FeatureCheck,
    LogSink, AvailabilityFlags {
  /**
   * These ten objects are alike and hold no state of their own, so any of them answers every
   * interface method the same way. scheduleReminder locks on the instance, so calls made through
   * different instances do not exclude each other.
   */
  public static final AppCodecHub defaultCodec = new AppCodecHub();
  public static final AppCodecHub jsonCodec = new AppCodecHub();
  public static final AppCodecHub subtitleFactory = new AppCodecHub();
  public static final AppCodecHub encoderConfigurator = new AppCodecHub();
  public static final AppCodecHub executorProvider = new AppCodecHub();
  public static final AppCodecHub listConverter = new AppCodecHub();
  public static final AppCodecHub pointMapper = new AppCodecHub();
  public static final AppCodecHub byteCopier = new AppCodecHub();
  public static final AppCodecHub reminderStore = new AppCodecHub();
  public static final AppCodecHub noOpCallback = new AppCodecHub();
  /**
   * Null until ensureInstance runs; after that it holds one instance for the rest of the process.
   */
  public static AppCodecHub sharedInstance;
  public static volatile boolean foreground;
  public static StateListener stateListener;
  public static CredentialListener credentialListener;
  public static volatile long openedRoomId;

  /**
   * The stored value only moves forward: with 100 stored, a call with 90 changes nothing and a
   * call with 120 stores 120. A missing key reads as 0, so the first positive timestamp is always
   * kept; apply() writes in the background.
   */
  public static void setLastNotice(final Context context, final long timestamp) {
    final var preferences = context.getSharedPreferences("background", Context.MODE_PRIVATE);
    if (timestamp > preferences.getLong("lastNotice", 0L)) {
      preferences.edit().putLong("lastNotice", timestamp).apply();
    }
  }

  /**
   * Static synchronized locks on the class, so two threads cannot both see null and each create an
   * instance.
   */
  public static synchronized void ensureInstance() {
    if (sharedInstance == null) {
      sharedInstance = new AppCodecHub();
    }
  }

  /**
   * Converts each message with BundleConverter(11), stores the list under "c" and d under "d", and
   * returns the parcel's raw bytes.
   */
  public static byte[] serializeBundle(final long d, final ImmutableList messages) {
    final var converter = new BundleConverter(11);
    final var bundles = new ArrayList<Bundle>(messages.size());
    final int size = messages.size();
    int i = 0;
    while (i < size) {
      final Object message = messages.get(i);
      i++;
      bundles.add((Bundle) converter.apply(message));
    }

    final var bundle = new Bundle();
    bundle.putParcelableArrayList("c", bundles);
    bundle.putLong("d", d);
    // Parcel.obtain takes a pooled parcel, so the bytes must be read with marshall before recycle
    // hands it back; reading after recycle would read a reused parcel.
    final var parcel = Parcel.obtain();
    parcel.writeBundle(bundle);

    final byte[] result = parcel.marshall();
    parcel.recycle();

    return result;
  }

  public static JSONObject loadState(final Context context) {
    try {
      final String str = context.getSharedPreferences("background", Context.MODE_PRIVATE)
          .getString("state", null);

      // A missing "state" string parses as "{}". callActive and callVideo are forced false in the
      // returned copy only and are not written back: stored {"userId":5,"callActive":true} returns
      // {"userId":5,"callActive":false,"callVideo":false}. On any parse error the result is an
      // empty object without those two keys.
      return new JSONObject(str != null ? str : "{}").put("callActive", false).put("callVideo", false);
    } catch (final Exception unused) {
      return new JSONObject();
    }
  }

  @Override
  public void reset() {
  }

  @Override
  public byte[] copyRange(final byte[] dataArr, final int offset, final int length) {
    // The result is exactly length bytes long. Offset 2 and length 3 over a 10-byte source copy
    // bytes 2 to 4. A negative length fails at allocation, and a range past the source end makes
    // arraycopy throw.
    final byte[] out = new byte[length];
    System.arraycopy(dataArr, offset, out, 0, length);
    return out;
  }

  @Override
  public void close() {
  }

  @Override
  public void handleEvent(final RetryRequest request, final boolean flag) {
  }

  @Override
  public void configure(final EncoderConfig<?> builder) {
    // Each call maps a value class to the encoder held in another class's static a field; a newly
    // encoded type needs its own pair here.
    builder.registerEncoder(pe4.class, s34.a);
    builder.registerEncoder(lj4.class, o94.a);
    builder.registerEncoder(se4.class, v34.a);
    builder.registerEncoder(df4.class, c44.a);
    builder.registerEncoder(ye4.class, y34.a);
    builder.registerEncoder(bf4.class, f44.a);
    builder.registerEncoder(lc4.class, z04.a);
    builder.registerEncoder(jc4.class, w04.a);
    builder.registerEncoder(sd4.class, z24.a);
    builder.registerEncoder(yi4.class, w84.a);
    builder.registerEncoder(hc4.class, u04.a);
    builder.registerEncoder(ec4.class, s04.a);
    builder.registerEncoder(zf4.class, l54.a);
    builder.registerEncoder(yk4.class, f24.a);
    builder.registerEncoder(ld4.class, p24.a);
    builder.registerEncoder(a60.class, c24.a);
    builder.registerEncoder(bg4.class, n54.a);
    builder.registerEncoder(ti4.class, q84.a);
    builder.registerEncoder(ui4.class, s84.a);
    builder.registerEncoder(ri4.class, o84.a);
    builder.registerEncoder(nf4.class, v44.a);
    builder.registerEncoder(wk4.class, bz3.a);
    builder.registerEncoder(qf4.class, y44.a);
    builder.registerEncoder(vg4.class, g64.a);
    builder.registerEncoder(ch4.class, p64.a);
    builder.registerEncoder(ah4.class, m64.a);
    builder.registerEncoder(yg4.class, j64.a);
    builder.registerEncoder(xh4.class, n74.a);
    builder.registerEncoder(zh4.class, p74.a);
    builder.registerEncoder(di4.class, v74.a);
    builder.registerEncoder(bi4.class, s74.a);
    builder.registerEncoder(lf4.class, s44.a);
    builder.registerEncoder(fi4.class, x74.a);
    builder.registerEncoder(hi4.class, a84.a);
    builder.registerEncoder(ji4.class, d84.a);
    builder.registerEncoder(li4.class, f84.a);
    builder.registerEncoder(pi4.class, i84.a);
    builder.registerEncoder(ni4.class, l84.a);
    builder.registerEncoder(vh4.class, c74.a);
    builder.registerEncoder(fe4.class, l34.a);
    builder.registerEncoder(rh4.class, i74.a);
    builder.registerEncoder(ph4.class, f74.a);
    builder.registerEncoder(th4.class, l74.a);
    builder.registerEncoder(wi4.class, u84.a);
    builder.registerEncoder(xj4.class, ha4.a);
    builder.registerEncoder(eb4.class, qz3.a);
    builder.registerEncoder(za4.class, mz3.a);
    builder.registerEncoder(gu.class, kz3.a);
    builder.registerEncoder(bb4.class, nz3.a);
    builder.registerEncoder(jb4.class, xz3.a);
    builder.registerEncoder(gb4.class, uz3.a);
    builder.registerEncoder(lb4.class, zz3.a);
    builder.registerEncoder(ob4.class, b04.a);
    builder.registerEncoder(qb4.class, d04.a);
    builder.registerEncoder(tb4.class, g04.a);
    builder.registerEncoder(vb4.class, k04.a);
    builder.registerEncoder(uv3.class, sy3.a);
    builder.registerEncoder(zv3.class, wy3.a);
    builder.registerEncoder(xv3.class, uy3.a);
    builder.registerEncoder(be4.class, g34.a);
    builder.registerEncoder(nc4.class, d14.a);
    builder.registerEncoder(kt3.class, fw3.a);
    builder.registerEncoder(it3.class, hw3.a);
    builder.registerEncoder(bd4.class, s14.a);
    builder.registerEncoder(ot3.class, jw3.a);
    builder.registerEncoder(nt3.class, kw3.a);
    builder.registerEncoder(du3.class, bx3.a);
    builder.registerEncoder(bu3.class, dx3.a);
    builder.registerEncoder(ut3.class, nw3.a);
    builder.registerEncoder(rt3.class, ow3.a);
    builder.registerEncoder(xu3.class, ox3.a);
    builder.registerEncoder(vu3.class, qx3.a);
    builder.registerEncoder(bv3.class, xx3.a);
    builder.registerEncoder(av3.class, zx3.a);
    builder.registerEncoder(rv3.class, my3.a);
    builder.registerEncoder(ov3.class, py3.a);
    builder.registerEncoder(fv3.class, cy3.a);
    builder.registerEncoder(dv3.class, ey3.a);
    builder.registerEncoder(lv3.class, hy3.a);
    builder.registerEncoder(iv3.class, jy3.a);
    builder.registerEncoder(mk4.class, c94.a);
    builder.registerEncoder(zj4.class, f14.a);
    builder.registerEncoder(hk4.class, p44.a);
    builder.registerEncoder(fk4.class, m44.a);
    builder.registerEncoder(bk4.class, i24.a);
    builder.registerEncoder(lk4.class, a94.a);
    builder.registerEncoder(jk4.class, y84.a);
    builder.registerEncoder(ok4.class, e94.a);
    builder.registerEncoder(dk4.class, c34.a);
    builder.registerEncoder(uk4.class, la4.a);
    builder.registerEncoder(sk4.class, oa4.a);
    builder.registerEncoder(qk4.class, ja4.a);
    builder.registerEncoder(aj4.class, h94.a);
    builder.registerEncoder(zd4.class, f34.a);
    builder.registerEncoder(ie4.class, o34.a);
    builder.registerEncoder(wa4.class, dz3.a);
    builder.registerEncoder(nd4.class, t24.a);
    builder.registerEncoder(de4.class, i34.a);
    builder.registerEncoder(dd4.class, w14.a);
    builder.registerEncoder(uc4.class, k14.a);
    builder.registerEncoder(xc4.class, m14.a);
    builder.registerEncoder(sc4.class, h14.a);
    builder.registerEncoder(zc4.class, p14.a);
    builder.registerEncoder(if4.class, j44.a);
    builder.registerEncoder(gf4.class, h44.a);
    builder.registerEncoder(ft3.class, cw3.a);
    builder.registerEncoder(rj4.class, x94.a);
    builder.registerEncoder(vj4.class, da4.a);
    builder.registerEncoder(tj4.class, aa4.a);
    builder.registerEncoder(ta4.class, yy3.a);
    builder.registerEncoder(cc4.class, q04.a);
    builder.registerEncoder(ac4.class, n04.a);
    builder.registerEncoder(xb4.class, l04.a);
    builder.registerEncoder(sf4.class, f54.a);
    builder.registerEncoder(xf4.class, j54.a);
    builder.registerEncoder(vf4.class, h54.a);
    builder.registerEncoder(zt3.class, ww3.a);
    builder.registerEncoder(wt3.class, yw3.a);
    builder.registerEncoder(eg4.class, p54.a);
    builder.registerEncoder(lg4.class, x54.a);
    builder.registerEncoder(gg4.class, s54.a);
    builder.registerEncoder(jg4.class, u54.a);
    builder.registerEncoder(ou3.class, fx3.a);
    builder.registerEncoder(mu3.class, hx3.a);
    builder.registerEncoder(ej4.class, m94.a);
    builder.registerEncoder(cj4.class, j94.a);
    builder.registerEncoder(nj4.class, r94.a);
    builder.registerEncoder(pj4.class, u94.a);
    builder.registerEncoder(eh4.class, s64.a);
    builder.registerEncoder(nh4.class, z64.a);
    builder.registerEncoder(gh4.class, u64.a);
    builder.registerEncoder(lh4.class, w64.a);
    builder.registerEncoder(zu3.class, tx3.a);
    builder.registerEncoder(yu3.class, vx3.a);
    builder.registerEncoder(qd4.class, v24.a);
    builder.registerEncoder(gd4.class, l24.a);
    builder.registerEncoder(ng4.class, z54.a);
    builder.registerEncoder(sg4.class, e64.a);
    builder.registerEncoder(qg4.class, c64.a);
    builder.registerEncoder(tu3.class, jx3.a);
    builder.registerEncoder(ru3.class, lx3.a);
  }

  @Override
  public Object isEnabled(FeatureParam param, Continuation continuation) {
    // Returns its answer at once without suspending, so the continuation is never resumed.
    return Boolean.FALSE;
  }

  @Override
  public void release() {
  }

  @Override
  public Object get() {
    // Each call builds a new single-thread executor, so the caller owns it and must shut it down;
    // calls share no thread.
    return new ExecutorWrapper(Executors.newSingleThreadExecutor());
  }

  @Override
  public PointF toPointF(final NormalizedPoint point, final int mode) {
    final float y = point.y;
    final float x = point.x;

    // Mode 1 mirrors the horizontal coordinate.
    if (mode == 1) {
      return new PointF(1.0f - x, y);
    }

    // Mode 1 turns (0.2, 0.7) into (0.8, 0.7); any other mode, 0 and negatives included, returns
    // the coordinates unchanged.
    return new PointF(x, y);
  }

  @Override
  public void prepare(final int index, final CallbackTarget target, final TargetOptions options) {
  }

  @Override
  public void onDetach(final CallbackTarget request) {
  }

  @Override
  public boolean shouldRetry(final RetryRequest request) {
    return false;
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  /**
   * Returns true only when a new reminder key was stored. The instance lock makes the read,
   * duplicate check and write one step for callers using the same instance.
   */
  public boolean scheduleReminder(final Context context, final long userId, final String type, final long timestamp) {
    try {
      synchronized (this) {

        // Setting type to null fails the contains check, so it returns false before type.equals
        // can throw.
        if (userId <= 0 || timestamp <= 0 || !SetsKt.setOf(new String[]{"message", "notice"}).contains(type)) {
          return false;
        }

        final var preferences = context.getSharedPreferences("background", Context.MODE_PRIVATE);

        // Only "message" reminders are limited by reminderThrough_<userId>; a missing key reads as
        // 0, so any positive timestamp passes. Notices skip this check.
        if (type.equals("message") && timestamp <= preferences.getLong("reminderThrough_" + userId, 0L)) {
          return false;
        }

        // The key joins all three inputs, e.g. user 42, "message", 1700 gives "42:message:1700"; a
        // repeat of this exact string is rejected below.
        final var reminder = userId + ":" + type + ":" + timestamp;
        JSONArray reminders;

        try {
          // Unparseable stored text is replaced by an empty array, so the write below drops all
          // older entries.
          reminders = new JSONArray(preferences.getString("reminders", "[]"));
        } catch (final Exception ignored) {
          reminders = new JSONArray();
        }

        for (int i = 0, length = reminders.length(); i < length; i++) {
          if (Intrinsics.areEqual(reminders.optString(i), reminder)) {
            return false;
          }
        }

        // Keep only the most recent entries before appending the new one.
        final var trimmed = new JSONArray();

        // Copies at most the last 2047 entries and then appends one, capping the list at 2048.
        // With 2050 stored, copying starts at index 3. getString may throw JSONException, which
        // reaches the catch at the end.
        for (int i = Math.max(0, reminders.length() - 2047), length = reminders.length(); i < length; i++) {
          trimmed.put(reminders.getString(i));
        }

        trimmed.put(reminder);
        preferences.edit().putString("reminders", trimmed.toString()).apply();

        // The last-seen timestamps advance only for the user in the saved state. A missing userId
        // reads as 0, which never equals the positive userId checked above.
        if (loadState(context).optLong("userId") == userId) {
          if (type.equals("message")) {
            setLastNotified(context, timestamp);
          } else {
            setLastNotice(context, timestamp);
          }
        }

        return true;
      }
    } catch (final JSONException e) {
      // The JSONException leaves unchanged, not wrapped; the throw keyword is only for the
      // compiler, because rethrow itself always throws.
      throw rethrow(e);
    }
  }

  // Rethrows a checked exception without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Same forward-only rule as setLastNotice, applied to the "lastNotified" key.
   */
  public static void setLastNotified(final Context context, final long timestamp) {
    final var preferences = context.getSharedPreferences("background", Context.MODE_PRIVATE);

    if (timestamp > preferences.getLong("lastNotified", 0L)) {
      preferences.edit().putLong("lastNotified", timestamp).apply();
    }
  }

  @Override
  public String encodeList(List list) {
    // getClass() makes a null list fail at once with NullPointerException, before any stream is
    // opened.
    list.getClass();
    try {
      var arrayOutputStream = new ByteArrayOutputStream();
      // Every element must be Serializable, or writeObject throws an IOException that reaches the
      // catch below.
      var objectOutputStream = new ObjectOutputStream(arrayOutputStream);
      objectOutputStream.writeObject(list);
      objectOutputStream.flush();
      byte[] bytes = arrayOutputStream.toByteArray();
      // Base64.DEFAULT inserts line breaks; decodeList also decodes with DEFAULT, so the two stay
      // matched.
      String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
      encoded.getClass();
      return encoded;
    } catch (IOException e) {
      CoroutineUtils.rethrow(e);
      return null;
    }
  }

  @Override
  public Object decodeEnvelope(ByteBuffer byteBuffer) {
    try {
      final Object parsedValue;
      // Trailing text after the first JSON value is rejected as "Invalid JSON" rather than being
      // silently ignored.
      final var jSONTokener = new JSONTokener(StringCodec.decode(byteBuffer));
      parsedValue = jSONTokener.nextValue();

      if (jSONTokener.more()) {
        throw new IllegalArgumentException("Invalid JSON");
      }

      if (parsedValue instanceof JSONArray) {
        final JSONArray jSONArray = (JSONArray) parsedValue;
        // A one-element array is a success reply; a JSON null in it comes back as Java null.
        if (jSONArray.length() == 1) {
          final Object opt = jSONArray.opt(0);
          if (opt != JSONObject.NULL) {
            return opt;
          }
          return null;
        } else {
          // A three-element array whose code is a string and whose message is a string or null
          // becomes a thrown ChannelException. Four-element arrays, like those from
          // encodeErrorEnvelopeWithStacktrace, fall through to the error below.
          if (jSONArray.length() == 3) {
            final Object code = jSONArray.get(0);
            Object message = jSONArray.opt(1);
            if (message == JSONObject.NULL) {
              message = null;
            }
            Object details = jSONArray.opt(2);
            if (details == JSONObject.NULL) {
              details = null;
            }
            if (code instanceof String) {
              if (message == null || (message instanceof String)) {
                throw new ChannelException((String) code, (String) message, details);
              }
            }
          }
        }
      }

      // Reached for objects, bare values, other array lengths and badly typed error parts.
      throw new IllegalArgumentException("Invalid envelope: " + parsedValue);
    } catch (JSONException e) {
      throw new IllegalArgumentException("Invalid JSON", e);
    }
  }

  @Override
  public List decodeList(String base64) {
    try {
      // Invalid Base64 makes Base64.decode throw IllegalArgumentException, and a stream holding
      // anything but a List fails at the cast.
      var objectInputStream = new StringListObjectInputStream(new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)));
      Object obj = objectInputStream.readObject();
      return (List) obj;
    } catch (IOException e) {
      CoroutineUtils.rethrow(e);
      return null;
    } catch (ClassNotFoundException e) {
      CoroutineUtils.rethrow(e);
      return null;
    }
  }

  @Override
  public boolean supportsFormat(Format format) {
    final var mime = format.sampleMimeType;
    // The same nine MIME types have cases in getCueReplacementBehavior and createDecoder, so all
    // three must change together. A null MIME type gives false.
    return Objects.equals(mime, "text/x-ssa") || Objects.equals(mime, "text/vtt") || Objects.equals(mime, "application/x-mp4-vtt") || Objects.equals(mime, "application/x-subrip") || Objects.equals(mime, "application/x-quicktime-tx3g") || Objects.equals(mime, "application/pgs") || Objects.equals(mime, "application/vobsub") || Objects.equals(mime, "application/dvbsubs") || Objects.equals(mime, "application/ttml+xml");
  }

  @Override
  public int getCueReplacementBehavior(Format format) {
    String mimeType = format.sampleMimeType;
    // A switch on a null string throws NullPointerException, so null skips the switch and reaches
    // Checks.fail like an unknown type. dvbsubs, pgs, mp4-vtt, tx3g and vobsub give 2; vtt, ssa,
    // subrip and ttml give 1.
    if (mimeType != null) {
      switch (mimeType) {
        case "application/dvbsubs":
        case "application/pgs":
        case "application/x-mp4-vtt":
          return 2;
        case "text/vtt":
          return 1;
        case "application/x-quicktime-tx3g":
          return 2;
        case "text/x-ssa":
          return 1;
        case "application/vobsub":
          return 2;
        case "application/x-subrip":
        case "application/ttml+xml":
          return 1;
        default:
          break;
      }
    }
    Checks.fail("Unsupported MIME type: " + mimeType);
    return 0;
  }

  @Override
  public SubtitleDecoder createDecoder(Format format) {
    String mimeType = format.sampleMimeType;
    // Only the SSA, tx3g, vobsub and DVB branches read the initialization data; the others ignore
    // it.
    List list =  format.initializationData;

    if (mimeType != null) {
      switch (mimeType) {
        case "text/x-ssa":
          return new SsaDecoder(list);
        case "text/vtt":
          return new WebvttDecoder();
        case "application/x-mp4-vtt":
          return new Mp4WebvttDecoder(17);
        case "application/x-subrip":
          return new SubripDecoder();
        case "application/x-quicktime-tx3g":
          return new Tx3gDecoder(list);
        case "application/vobsub":
          return new VobsubOrPgsDecoder(list);
        case "application/pgs":
          return new VobsubOrPgsDecoder(18);
        case "application/dvbsubs":
          final var decoder = new DvbDecoder();
          // Requires at least one entry, and it must be a byte array; an empty list fails at
          // get(0). The two readUnsignedShort() reads come in this order.
          final var initData = new ParsableByteArray((byte[]) list.get(0));
          final var firstValue = initData.readUnsignedShort();
          final var secondValue = initData.readUnsignedShort();
          // SRC makes the default paint replace destination pixels, while DST_OVER makes the fill
          // paint draw behind pixels already on the canvas.
          final var paint = new Paint();
          decoder.defaultPaint = paint;
          paint.setStyle(Paint.Style.FILL_AND_STROKE);
          paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
          paint.setPathEffect(null);
          final var paint2 = new Paint();
          decoder.fillRegionPaint = paint2;
          paint2.setStyle(Paint.Style.FILL);
          paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
          paint2.setPathEffect(null);
          decoder.canvas = new Canvas();
          decoder.defaultDisplayDefinition = new DisplayDefinition(0x2CF, 575, 0, 0x2CF, 0, 575);
          decoder.defaultClutDefinition = new ClutDefinition(0, new int[]{0, 0xFFFFFFFF, 0xFF000000, 0xFF7F7F7F}, DvbDecoder.generateDefault4BitClutEntries(), DvbDecoder.generateDefault8BitClutEntries());
          // The two values read above go into SubtitleService in the order they were read.
          decoder.subtitleService = new SubtitleService(firstValue, secondValue);
          return decoder;
        case "application/ttml+xml":
          return new TtmlDecoder();
        default:
          break;
      }
    }
    // Null and unknown types reach Checks.fail; null is returned only if that call returns.
    Checks.fail("Unsupported MIME type: " + mimeType);
    return null;
  }

  @Override
  public ByteBuffer encodeErrorEnvelope(String method, String callId, Object param) {
    // Writes [method, callId, param]; when the first two are strings (or the second is null),
    // decodeEnvelope turns this shape back into a ChannelException.
    var jSONArray = new JSONArray().put(method).put(JsonUtil.wrap(callId)).put(JsonUtil.wrap(param));
    if (jSONArray == null) {
      return null;
    }

    Object jSONOrdinary = JsonUtil.wrap(jSONArray);
    // If wrap yields a plain string it is quoted, so the bytes still form one valid JSON value.
    if (jSONOrdinary instanceof String) {
      final String str = (String) jSONOrdinary;
      return StringCodec.encode(JSONObject.quote(str));
    }

    return StringCodec.encode(jSONOrdinary.toString());
  }

  @Override
  public ByteBuffer encodeErrorEnvelopeWithStacktrace(String message, String stacktrace) {
    // Writes four elements, "error", message, JSON null and stacktrace, with the third slot always
    // JSON null.
    var jSONArray = new JSONArray()
        .put("error")
        .put(JsonUtil.wrap(message))
        .put(JSONObject.NULL)
        .put(JsonUtil.wrap(stacktrace));

    if (jSONArray == null) {
      return null;
    }

    Object jSONOrdinary = JsonUtil.wrap(jSONArray);
    if (jSONOrdinary instanceof String) {
      final String str = (String) jSONOrdinary;
      return StringCodec.encode(JSONObject.quote(str));
    }

    return StringCodec.encode(jSONOrdinary.toString());
  }

  @Override
  public ByteBuffer encodeMethodCall(ChannelCall call) {
    try {
      var jSONObject = new JSONObject();
      // JSONObject.put with a null value removes the key, so a call with a null method is written
      // without "method", and decodeMethodCall then fails on it.
      jSONObject.put("method", call.method);
      jSONObject.put("args", JsonUtil.wrap(call.arguments));

      Object jSONOrdinary = JsonUtil.wrap(jSONObject);

      if (jSONOrdinary instanceof String) {
        final String str = (String) jSONOrdinary;
        return StringCodec.encode(JSONObject.quote(str));
      }

      return StringCodec.encode(jSONOrdinary.toString());
    } catch (JSONException e) {
      throw new IllegalArgumentException("Invalid JSON", e);
    }
  }

  @Override
  public ChannelCall decodeMethodCall(ByteBuffer bufferArg) {
    try {
      Object parsedValue = null;

      // A null buffer leaves parsedValue null, which is rejected below as "Invalid method call:
      // null".
      if (bufferArg != null) {
        final var jSONTokener = new JSONTokener(StringCodec.decode(bufferArg));
        parsedValue = jSONTokener.nextValue();

        if (jSONTokener.more()) {
          throw new IllegalArgumentException("Invalid JSON");
        }
      }

      if (parsedValue instanceof JSONObject) {
        final JSONObject jSONObject = (JSONObject) parsedValue;
        // A missing "method" key makes get throw JSONException, reported as "Invalid JSON"; a
        // non-string method is reported as an invalid method call. Missing or null args both
        // become null.
        final Object methodObject = jSONObject.get("method");
        Object opt = jSONObject.opt("args");

        if (opt == JSONObject.NULL) {
          opt = null;
        }

        if (methodObject instanceof String) {
          final String str = (String) methodObject;
          // ChannelCall takes the args before the method name.
          return new ChannelCall(opt, str);
        }
      }

      throw new IllegalArgumentException("Invalid method call: " + parsedValue);
    } catch (JSONException e) {
      throw new IllegalArgumentException("Invalid JSON", e);
    }
  }

  @Override
  public void logMessage(String message) {
  }

  @Override
  public ByteBuffer encodeSuccessEnvelope(Object value) {
    // Writes a one-element array, which decodeEnvelope reads back as its single value, with JSON
    // null becoming null.
    var jSONArray = new JSONArray().put(JsonUtil.wrap(value));
    if (jSONArray == null) {
      return null;
    }

    Object jSONOrdinary = JsonUtil.wrap(jSONArray);
    if (jSONOrdinary instanceof String) {
      final String str = (String) jSONOrdinary;
      return StringCodec.encode(JSONObject.quote(str));
    }

    return StringCodec.encode(jSONOrdinary.toString());
  }

  @Override
  public boolean isFlat() {
    return false;
  }
}
