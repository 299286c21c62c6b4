/*
 * Robolectric tests that drive BackgroundService the way Dart does, through calls on the
 * "shengjian/background" channel, against a local PushServer that the client authenticates with
 * and pings. connected() builds the shared fixtures, server and dart, and tearDown later destroys
 * them. Work runs on two loopers: dart.idle drains the main looper, the activity's executor and
 * started services, while onClient drains the push client's own handler looper, so most steps call
 * both before asserting. Events reach the client through push(), whose trailing ping shows the
 * event was handled before any notification is checked.
 */
package com.lantenex.shengjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import unnamed.PushClient;
import unnamed.PushDebugLog;
import unnamed.PushServer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {
  /**
   * The call the app makes to Dart when the push connection becomes ready; with "true" replaced by
   * "false" it is the call made on disconnect, as the logout check uses it.
   */
  private static final String READY = "shengjian/background {\"method\":\"pushState\",\"args\":true}";
  private final Application app = RuntimeEnvironment.getApplication();
  private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
  private PushServer server;
  private DartSide dart;

  @After
  public void tearDown() throws Exception {
    // Reads pushClient before destroying the service so its looper can still be drained
    // afterwards; skipped when a logout already stopped the service and DartSide cleared its
    // field.
    if (dart != null && dart.service != null) {
      PushClient client = dart.service.get().pushClient;
      dart.service.destroy();
      onClient(client);
    }
    if (server != null) server.shutdown();
  }

  /**
   * Returns the reply value, DartSide.NOT_IMPLEMENTED for an unknown method, or throws the
   * channel's error.
   */
  private Object background(String method, Object args) {
    return dart.call("shengjian/background", method, args);
  }

  /**
   * A logged-in background state that points at this test's server; extra is spliced in before the
   * closing brace and must start with a comma, so ",\"preview\":false" ends the JSON with
   * "\"pushToken\":\"tok\",\"preview\":false}". userId 3 is the one claimReminder uses.
   */
  private String state(String extra) {
    return "{\"loggedIn\":true,\"background\":true,\"userId\":3,\"pushUrl\":\"" + server.url()
        + "\",\"pushToken\":\"tok\"" + extra + "}";
  }

  /** The app, sent to the background, syncs a logged-in state; returns its connected client. */
  private PushClient connected() throws Exception {
    // Token "tok" with 2 pending messages, which diagnostics later reports as "(2 waiting)" and
    // which makes the client post the new-messages notice.
    server = new PushServer("tok", 2, 90);
    dart = new DartSide(new Intent(Intent.ACTION_MAIN));
    // Consent has to come first; without it sync starts nothing, as the end of the first test
    // shows.
    background("privacyConsent", Map.of("version", "2026-11-17.1", "accepted", true));
    // Pausing and stopping puts the app in the background, where sync starts the service; this
    // first sync replies false, while the same sync with the service already running replies true.
    dart.controller.pause().stop();
    assertEquals(false, background("sync", state("")));
    PushClient client = dart.service.get().pushClient;
    // The client's first message must be push_auth carrying the state's token.
    assertEquals("tok", server.next("push_auth").getString("token"));
    until(() -> dart.toDart().contains(READY));
    // Lets anything the client queued after READY run before the test uses the client.
    onClient(client);
    return client;
  }

  /**
   * Polls up to 250 times, 20 ms apart, about five seconds, idling the app before each check; on
   * timeout it fails with the push debug report so the failure shows what the client logged.
   */
  private void until(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 250; i++, Thread.sleep(20)) {
      dart.idle();
      if (done.getAsBoolean()) return;
    }
    fail(PushDebugLog.buildReport(app));
  }

  /** The server sends an event; its pong to the ping after it shows the client handled it. */
  private void push(String json) throws InterruptedException {
    server.send(json);
    assertTrue(server.ping());
    dart.idle();
  }

  /**
   * The client handles its connection on its own looper, not the main one; the returned shadow
   * lets tests idleFor a delay or read when the next task is due.
   */
  private static ShadowLooper onClient(PushClient client) {
    ShadowLooper looper = shadowOf(client.handler.getLooper());
    looper.idle();
    return looper;
  }

  /**
   * String.valueOf turns a missing extra into "null" instead of throwing, so assertEquals reports
   * a plain mismatch.
   */
  private static String text(Notification n, String key) {
    return String.valueOf(n.extras.getCharSequence(key));
  }

  private ShadowAlarmManager alarms() {
    return shadowOf(app.getSystemService(AlarmManager.class));
  }

  /** The alarm fires PushAlarmReceiver, which posts the connection check. */
  private void fireAlarm(PushClient client) {
    // The receiver runs on the main looper during dart.idle and posts the check to the client,
    // which onClient then runs.
    alarms().fireAlarm(alarms().peekNextScheduledAlarm());
    dart.idle();
    onClient(client);
  }

  @Test
  public void syncStartsTheServiceAndStopsItWhenLoggedOutOrWithoutConsent() throws Exception {
    PushClient client = connected();
    // In the background the service runs in the foreground under the plain background title.
    Notification notice = shadowOf(dart.service.get()).getLastForegroundNotification();
    assertEquals(app.getString(R.string.background_title), text(notice, Notification.EXTRA_TITLE));
    assertEquals(true, background("sync", state("")));
    String report = (String) background("diagnostics", null);
    assertTrue(report, report.contains("service running: true, push connected: true"));
    assertTrue(report, report.contains("push: ready (2 waiting)"));

    // Logging out stops the service itself; DartSide destroys a self-stopped service and clears
    // its field, and the stored state, the connection and the check alarm all go with it.
    background("sync", "{\"loggedIn\":false}");
    assertNull(dart.service);
    assertNull(BackgroundService.instance);
    assertFalse(app.getSharedPreferences("background", Context.MODE_PRIVATE).contains("state"));
    assertTrue(dart.toDart().contains(READY.replace("true", "false")));
    onClient(client);
    assertFalse(client.connected);
    assertNull(alarms().peekNextScheduledAlarm());

    // A newer state while the start is in flight is handed over.
    dart.activity.syncBackgroundState(state(""));
    dart.activity.syncBackgroundState(state(",\"preview\":false"));
    dart.idle();
    assertFalse(dart.service.get().isPreviewEnabled());
    assertEquals(0L, BackgroundService.pendingStateTime);

    // Withdrawing consent makes the next sync reply false and removes the stored state.
    background("privacyConsent", Map.of("version", "2026-11-17.1", "accepted", false));
    assertEquals(false, background("sync", state("")));
    assertNull(dart.service);
    assertFalse(app.getSharedPreferences("background", Context.MODE_PRIVATE).contains("state"));
  }

  @Test
  public void foregroundNoticeFollowsTheState() throws Exception {
    connected();
    BackgroundService service = dart.service.get();
    // An active call replaces the background title with the in-call title; a screen share then
    // takes over the notice and adds a stop action.
    background("sync", state(",\"callActive\":true,\"callTitle\":\"Alice\""));
    Notification notice = shadowOf(service).getLastForegroundNotification();
    assertEquals(app.getString(R.string.in_call_title, "Alice"), text(notice, Notification.EXTRA_TITLE));

    assertEquals(true, background("screenShare", true));
    notice = shadowOf(service).getLastForegroundNotification();
    assertEquals(app.getString(R.string.share_title), text(notice, Notification.EXTRA_TITLE));
    assertEquals(app.getString(R.string.share_stop), notice.actions[0].title);

    // With no call and the app in front the notice is dropped; the service keeps the connection.
    background("sync", state(""));
    dart.controller.restart();
    dart.idle();
    assertTrue(shadowOf(service).isForegroundStopped());
    // The notice is removed, not left behind as an ordinary notification, while the service stays
    // the running instance.
    assertTrue(shadowOf(service).getNotificationShouldRemoved());
    assertEquals(service, BackgroundService.instance);
    // The same url and token keep the one connection.
    assertEquals(1, server.server.getRequestCount());
  }

  @Test
  public void authPingAndRejectedCredential() throws Exception {
    PushClient client = connected();
    // The server's 2 pending messages show as notice id 3 with the new-messages text.
    Notification pending = shadowOf(notifications).getNotification(3);
    assertEquals(app.getString(R.string.new_messages), text(pending, Notification.EXTRA_TEXT));
    // The client answers the server's ping, so the connection is live.
    assertTrue(server.ping());
    ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
    // The connection check alarm repeats every CHECK_INTERVAL.
    assertEquals(PushClient.CHECK_INTERVAL, alarm.interval);

    // A failed auth with this code counts as a rejected credential: Dart is told, the credential
    // is cleared and the client stays disconnected.
    server.send("{\"type\":\"push_auth_response\",\"success\":false,\"code\":40100}");
    until(() -> dart.toDart().contains("shengjian/background {\"method\":\"credentialRejected\",\"args\":null}"));
    onClient(client);
    assertEquals("", client.credential);
    assertFalse(client.connected);
    // ZERO is what the shadow looper reports with nothing scheduled, so no reconnect is queued;
    // the alarm is cancelled too.
    assertEquals(Duration.ZERO, onClient(client).getNextScheduledTaskTime());
    assertNull(alarms().peekNextScheduledAlarm());
  }

  @Test
  public void checkReconnectsWithGrowingDelay() throws Exception {
    PushClient client = connected();
    // Clears the pending notice so the end of the test can show that a reconnect does not post it
    // again.
    notifications.cancel(3);
    // An open connection must answer the check's ping.
    fireAlarm(client);
    // The check sends the client's own ping; the server's ping right after must still get a pong.
    assertNotNull(server.next("ping"));
    assertTrue(server.ping());
    // A muted server still reads messages but answers none, so the next check's ping goes
    // unanswered.
    server.mute = true;
    fireAlarm(client);
    assertNotNull(server.next("ping"));
    ShadowLooper looper = onClient(client);
    // After REPLY_TIMEOUT without a pong the client drops the connection, counts retry 1 and
    // schedules the reconnect RETRY_FIRST from now.
    looper.idleFor(Duration.ofMillis(PushClient.REPLY_TIMEOUT));
    assertFalse(client.connected);
    assertEquals(1, client.retryCount);
    assertEquals(SystemClock.uptimeMillis() + PushClient.RETRY_FIRST, looper.getNextScheduledTaskTime().toMillis());

    // No auth answer in time, then any failure other than 40100: each reconnect waits longer.
    looper.idleFor(Duration.ofMillis(PushClient.RETRY_FIRST));
    assertNotNull(server.next("push_auth"));
    looper.idleFor(Duration.ofMillis(PushClient.AUTH_TIMEOUT));
    assertEquals(2, client.retryCount);
    server.mute = false;
    server.failCode = 50300;
    // The second wait is 2 × RETRY_FIRST and the third, checked below, 4 × RETRY_FIRST: the delay
    // doubles with each retry.
    looper.idleFor(Duration.ofMillis(2 * PushClient.RETRY_FIRST));
    assertNotNull(server.next("push_auth"));
    // onClient always returns a looper, so the condition just drains the client's looper before
    // reading retryCount.
    until(() -> onClient(client) != null && client.retryCount == 3);
    assertEquals(SystemClock.uptimeMillis() + 4 * PushClient.RETRY_FIRST, looper.getNextScheduledTaskTime().toMillis());

    // The alarm's check reconnects at once; the pending notice is not posted again.
    server.failCode = 0;
    fireAlarm(client);
    assertNotNull(server.next("push_auth"));
    until(() -> dart.toDart().contains(READY));
    onClient(client);
    assertNull(shadowOf(notifications).getNotification(3));

    // So does the app's start.
    server.send("{\"type\":\"push_auth_response\",\"success\":false,\"code\":50300}");
    // Waits for this failure to drop the connection, so the push_auth after the restart comes from
    // the app's start.
    until(() -> onClient(client) != null && !client.connected);
    dart.controller.restart();
    dart.idle();
    assertNotNull(server.next("push_auth"));
  }

  @Test
  public void eventsBecomeNotificationsWhileTheAppIsNotInFront() throws Exception {
    // The device has a default ringtone.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI), new MediaInfo());
    connected();
    BackgroundService service = dart.service.get();
    // A login request posts id 7403 on the service-notices channel, and the same event with
    // pending false removes it.
    push("{\"type\":\"passport_login_request\"}");
    assertEquals("service-notices", shadowOf(notifications).getNotification(7403).getChannelId());
    push("{\"type\":\"passport_login_request\",\"pending\":false}");
    assertNull(shadowOf(notifications).getNotification(7403));

    // Call 7 rings over call 8; call 8's end leaves call 7's notice.
    push("{\"type\":\"push_call\",\"call_id\":8,\"title\":\"Cat\"}");
    push("{\"type\":\"push_call\",\"call_id\":7,\"room_id\":9,\"title\":\"Bob\",\"mode\":\"video\"}");
    push("{\"type\":\"push_call_end\",\"call_id\":8,\"answered\":true}");
    // Id 2 holds the ringing call's notice, with a full-screen intent and a 45 s timeout.
    Notification call = shadowOf(notifications).getNotification(2);
    assertNotNull(call.fullScreenIntent);
    assertEquals("Bob", text(call, Notification.EXTRA_TITLE));
    assertEquals(app.getString(R.string.call_video), text(call, Notification.EXTRA_TEXT));
    assertEquals(45000L, call.getTimeoutAfter());
    Vibrator vibrator = service.vibrator();
    assertTrue(shadowOf(vibrator).isVibrating());
    assertNotNull(service.ringtone);
    // Running the main looper 46 s, past that timeout, stops the vibration and the ringtone and
    // resets the ringing call id to 0.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(46000L));
    assertFalse(shadowOf(vibrator).isVibrating());
    assertEquals(0L, service.ringingCallId);
    assertNull(service.ringtone);

    // Ending the call with reason timeout removes id 2 and posts a missed-call notice, here id
    // 1000000007 for call 7.
    push("{\"type\":\"push_call_end\",\"call_id\":7,\"reason\":\"timeout\"}");
    assertNull(shadowOf(notifications).getNotification(2));
    assertEquals(app.getString(R.string.missed_call_from, "Bob"),
        text(shadowOf(notifications).getNotification(1000000007), Notification.EXTRA_TEXT));

    // A notice event posts its body as big text under id 1900000005 for notice 5.
    push("{\"type\":\"push_notice\",\"id\":5,\"title\":\"Up\",\"body\":\"News\"}");
    Notification notice = shadowOf(notifications).getNotification(1900000005);
    assertEquals("Up", text(notice, Notification.EXTRA_TITLE));
    assertEquals("News", text(notice, Notification.EXTRA_BIG_TEXT));

    // A mention in room 42 goes to the messages channel as id 10042, with the mention prefix
    // before the body.
    String message = "{\"type\":\"push_message\",\"room_id\":42,\"message_id\":100,\"title\":\"Ann\",\"body\":\"hi\",\"mentioned\":true}";
    push(message);
    Notification chat = shadowOf(notifications).getNotification(10042);
    assertEquals("messages", chat.getChannelId());
    assertEquals(app.getString(R.string.mentioned_prefix) + " hi", text(chat, Notification.EXTRA_TEXT));
    List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
    // The notice and the message each add one to the badge.
    assertEquals(2, broadcasts.get(broadcasts.size() - 1).getIntExtra("badge_count", -1));
    // Neither one already shown nor one claimed through claimReminder is shown again.
    notifications.cancel(10042);
    push(message);
    assertEquals(true, background("claimReminder", Map.of("userId", 3, "kind", "message", "", 101)));
    push(message.replace("100", "101"));
    assertNull(shadowOf(notifications).getNotification(10042));

    // With preview and sound off the next message goes to the quiet channel, titled with the app
    // name and with the body replaced by the hidden-mention text.
    background("sync", state(",\"preview\":false,\"sound\":false"));
    push(message.replace("100", "102"));
    chat = shadowOf(notifications).getNotification(10042);
    assertEquals("messages-quiet", chat.getChannelId());
    assertEquals(app.getString(R.string.mentioned_hidden), text(chat, Notification.EXTRA_TEXT));
    assertEquals(app.getString(R.string.app_name), text(chat, Notification.EXTRA_TITLE));

    notifications.cancel(10042);
    // With the app back in front, a new message posts no notification.
    dart.controller.restart();
    push(message.replace("100", "103"));
    assertNull(shadowOf(notifications).getNotification(10042));
  }

  @Test
  public void bootRestartsTheServiceFromTheStoredStateAndTheAlarmNeedsOne() throws Exception {
    // No pending messages and latest 0 on this server.
    server = new PushServer("tok", 0, 0);
    // An alarm with no service running only logs "alarm, but the service is not running", checked
    // at the end.
    new PushAlarmReceiver().onReceive(app, new Intent());
    app.getSharedPreferences("background", Context.MODE_PRIVATE).edit().putString("state", state("")).apply();
    // Without a stored privacy consent, boot starts nothing and drops the stored state.
    new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
    assertNull(shadowOf(app).getNextStartedService());
    assertFalse(app.getSharedPreferences("background", Context.MODE_PRIVATE).contains("state"));

    // Consent stored in the privacy preferences lets the package-replaced broadcast restart the
    // service from the stored state and log "app updated".
    app.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putString("accepted_version", "2026-11-17.1").apply();
    app.getSharedPreferences("background", Context.MODE_PRIVATE).edit().putString("state", state("")).apply();
    new BootReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
    Intent start = shadowOf(app).getNextStartedService();
    // No DartSide runs here, so the started service is built and started by hand.
    ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class, start).create().startCommand(0, 1);
    assertEquals("tok", server.next("push_auth").getString("token"));
    service.destroy();
    String report = PushDebugLog.buildReport(app);
    assertTrue(report, report.contains("alarm, but the service is not running"));
    assertTrue(report, report.contains("app updated"));
  }
}
