/*
 * Robolectric tests of MainActivity's method channels, each launching the activity through
 * DartSide and calling as Dart would. They cover which channels and notification channels the
 * start sets up and that destroy removes them, the background channel's methods and the device
 * state they change, which links openUrl and which numbers dial accept, and how notification
 * intents reach Dart, either as calls sent to it or through the one-shot "opened" reply.
 */
package com.lantenex.shengjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.google.mlkit.common.MlKit;

import io.flutter.plugins.sharedpreferences.SharedPreferencesApiRegistrar;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import unnamed.ChannelException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final ShadowApplication shadowApp = shadowOf(app);

  /**
   * Returns the reply value, DartSide.NOT_IMPLEMENTED, or throws the ChannelException the app
   * replied with.
   */
  private Object background(DartSide dart, String method, Object args) {
    return dart.call("shengjian/background", method, args);
  }

  @Test
  public void startRegistersChannelsAndDestroyUnregistersThem() {
    DartSide dart = new DartSide(new Intent(Intent.ACTION_MAIN));
    // Nothing has been shared or authorized yet, so both pending calls reply null, and privacy
    // starts out not consented.
    assertNull(dart.call("shengjian/share", "pending", null));
    assertNull(dart.call("shengjian/authorize", "pending", null));
    assertEquals(false, background(dart, "privacyStatus", null));
    // These methods are not answered on those channels, so the reply is NOT_IMPLEMENTED rather
    // than an error.
    assertEquals(DartSide.NOT_IMPLEMENTED, dart.call("shengjian/media", "probe", Map.of()));
    assertEquals(DartSide.NOT_IMPLEMENTED, dart.call("shengjian/update", "other", null));
    // The shared-preferences plugin registers its handlers on the same messenger.
    assertTrue(dart.messenger.handlers.containsKey(SharedPreferencesApiRegistrar.CHANNEL_PREFIX + "getBool"));
    List<String> channels = app.getSystemService(NotificationManager.class).getNotificationChannels()
        .stream().map(NotificationChannel::getId).sorted().collect(Collectors.toList());
    // The start creates exactly these five notification channels, compared here sorted by id.
    assertEquals(List.of("connection", "incoming-calls", "messages", "messages-quiet", "service-notices"), channels);

    // Destroying the activity unregisters every handler and shuts down its executor.
    dart.controller.pause().stop().destroy();
    assertTrue(dart.messenger.handlers.isEmpty());
    assertTrue(dart.activity.executor.isShutdown());
  }

  @Test
  public void backgroundChannelMethods() {
    DartSide dart = new DartSide(new Intent(Intent.ACTION_MAIN));
    assertEquals(DartSide.NOT_IMPLEMENTED, background(dart, "unknown", null));

    // With consent, prepareScanner initializes ML Kit with the application; once consent is
    // withdrawn it throws with code "BACKGROUND".
    background(dart, "privacyConsent", Map.of("version", "", "accepted", true));
    assertEquals(true, background(dart, "privacyStatus", null));
    assertNull(background(dart, "prepareScanner", null));
    assertEquals(app, MlKit.initializedWith);
    background(dart, "privacyConsent", Map.of("version", "", "accepted", false));
    assertEquals(false, background(dart, "privacyStatus", null));
    ChannelException refused = assertThrows(ChannelException.class, () -> background(dart, "prepareScanner", null));
    assertEquals("BACKGROUND", refused.code);

    // Opens the app's notification settings screen.
    assertNull(background(dart, "notificationSettings", null));
    assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowApp.getNextStartedActivity().getAction());
    // battery reports whether the app is exempt from battery optimizations; requestBattery opens
    // the request screen only while it is not.
    assertEquals(false, background(dart, "battery", null));
    assertNull(background(dart, "requestBattery", null));
    assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowApp.getNextStartedActivity().getAction());
    shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    assertEquals(true, background(dart, "battery", null));
    assertNull(background(dart, "requestBattery", null));
    assertNull(shadowApp.getNextStartedActivity());

    // keepScreenOn sets and clears FLAG_KEEP_SCREEN_ON on the activity's window.
    assertNull(background(dart, "keepScreenOn", true));
    assertTrue((dart.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    assertNull(background(dart, "keepScreenOn", false));
    assertEquals(0, dart.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    // badge stores count as base and latest in the badge preferences and broadcasts the count, 4,
    // as badge_count.
    assertNull(background(dart, "badge", Map.of("count", 4, "latest", 90, "notice", 7)));
    assertEquals(4, app.getSharedPreferences("badge", Context.MODE_PRIVATE).getInt("base", 0));
    assertEquals(90L, app.getSharedPreferences("badge", Context.MODE_PRIVATE).getLong("latest", 0));
    assertEquals(4, shadowApp.getBroadcastIntents().get(0).getIntExtra("badge_count", -1));

    // A reminder can be claimed once: the first claim returns true, the same one again false.
    Map<String, Object> reminder = Map.of("userId", 3, "kind", "message", "", 55);
    assertEquals(true, background(dart, "claimReminder", reminder));
    assertEquals(false, background(dart, "claimReminder", reminder));
    // No service was started in this test, so diagnostics reports it not running.
    assertTrue(((String) background(dart, "diagnostics", null)).contains("service running: false"));
  }

  @Test
  public void openUrlAndDial() {
    DartSide dart = new DartSide(new Intent(Intent.ACTION_MAIN));
    // Registers a browser for the https link so it resolves; checkActivities(true) makes starting
    // an intent no activity resolves throw.
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(
        new android.content.ComponentName("com.example.browser", "Browser"));
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a")).addCategory(Intent.CATEGORY_BROWSABLE), browser);
    shadowApp.checkActivities(true);

    assertEquals(true, background(dart, "openUrl", "https://example.com/a"));
    assertEquals(Uri.parse("https://example.com/a"), shadowApp.getNextStartedActivity().getData());
    // file, javascript in any letter case, an empty string and an intent link without a fallback
    // are all refused with false.
    for (String blocked : new String[] {"file:///data/x", "JavaScript:alert(1)", "", "intent:#Intent;scheme=content;end"}) {
      assertEquals(blocked, false, background(dart, "openUrl", blocked));
    }
    // No app handles the link, so the https fallback opens; the link's component and grants are dropped.
    assertEquals(true, background(dart, "openUrl",
        "intent://x#Intent;scheme=market;component=com.other/.Evil;launchFlags=0x1;"
            + "S.browser_fallback_url=https%3A%2F%2Fexample.com%2Fa;end"));
    Intent opened = shadowApp.getNextStartedActivity();
    assertEquals(Uri.parse("https://example.com/a"), opened.getData());
    assertNull(opened.getComponent());
    // An intent link whose fallback is plain http is refused.
    assertEquals(false, background(dart, "openUrl",
        "intent://x#Intent;scheme=market;S.browser_fallback_url=http%3A%2F%2Fexample.com;end"));

    // No dialer is registered, so activity checks are turned off for dial.
    shadowApp.checkActivities(false);
    // "+8610086" opens ACTION_DIAL carrying the number; an empty string, a dash and 22 digits are
    // refused.
    assertEquals(true, background(dart, "dial", "+8610086"));
    Intent dial = shadowApp.getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("+8610086", dial.getData().getSchemeSpecificPart());
    for (String bad : new String[] {"", "123-456", "1234567890123456789012"}) {
      assertEquals(bad, false, background(dart, "dial", bad));
    }
  }

  @Test
  public void notificationTapsReachDart() throws Exception {
    // A launch with openRoom 42 makes the start send roomOpened with null args to Dart; opened
    // then returns 42 once and 0 after.
    DartSide dart = new DartSide(new Intent(Intent.ACTION_MAIN).putExtra("openRoom", 42L));
    assertEquals(List.of("shengjian/background {\"method\":\"roomOpened\",\"args\":null}"), dart.toDart());
    assertEquals(42, background(dart, "opened", null));
    assertEquals(0, background(dart, "opened", null));

    // A call tap and a share stop each send their own call to Dart, in order; opened stays 0, so
    // the room on the call intent is not kept for it.
    dart.newIntent(new Intent().putExtra("openCall", true).putExtra("openRoom", 9L));
    dart.newIntent(new Intent().putExtra("stopScreenShare", true));
    List<String> calls = dart.toDart();
    assertEquals("callOpened", new JSONObject(calls.get(0).split(" ", 2)[1]).getString("method"));
    assertEquals("stopScreenShare", new JSONObject(calls.get(1).split(" ", 2)[1]).getString("method"));
    assertEquals(0, background(dart, "opened", null));
  }
}
