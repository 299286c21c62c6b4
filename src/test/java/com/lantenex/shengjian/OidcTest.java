/*
 * Robolectric tests for the authorize hand-off: AuthorizeActivity takes an OIDC_AUTHORIZE intent
 * naming a caller package plus request parameters. A valid request starts MainActivity and sends
 * one "pending" notice to Dart. Dart reads the pending request, which carries the caller's
 * certificate SHA-256, and completes it by id. The result then goes to the caller as an
 * OIDC_RESULT intent. The setup installs a signed caller with a matching result activity.
 * Malformed requests get invalid_request with their state echoed, and unknown, self or malformed
 * callers get no reply.
 */
package com.lantenex.shengjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;

import unnamed.ChannelException;

@RunWith(RobolectricTestRunner.class)
public class OidcTest {
  static final String CALLER = "com.example.caller";
  private final Application app = RuntimeEnvironment.getApplication();
  private final ShadowApplication shadowApp = shadowOf(app);
  /**
   * The pending request must report the SHA-256 of these bytes as the caller's certificate hash.
   */
  private final Signature signature = new Signature(new byte[] {1, 2, 3, 4});
  private DartSide dart;

  /**
   * DartSide is built after the caller is installed, so each test starts with a fresh channel.
   */
  @Before
  public void installCallerWithResultActivity() {
    PackageInfo caller = new PackageInfo();
    caller.packageName = CALLER;
    caller.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
    shadowOf(caller.signingInfo).setSignatures(new Signature[] {signature});
    shadowOf(app.getPackageManager()).installPackage(caller);
    ComponentName result = new ComponentName(CALLER, CALLER + ".Result");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(result);
    // Implicit intents passed to startActivity only match filters that include CATEGORY_DEFAULT,
    // so the result activity needs it to resolve.
    IntentFilter filter = new IntentFilter("com.lantenex.shengjian.action.OIDC_RESULT");
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(result, filter);
    dart = new DartSide(new Intent(Intent.ACTION_MAIN));
  }

  private static Intent authorize(Map<String, String> params) {
    Intent intent = new Intent("com.lantenex.shengjian.action.OIDC_AUTHORIZE");
    // Every parameter, including caller_package, becomes a string extra.
    params.forEach(intent::putExtra);
    return intent;
  }

  private static Map<String, String> params() {
    // Map.of is immutable, so it is copied into a HashMap that tests can change.
    Map<String, String> params = new HashMap<>(Map.of("caller_package", CALLER, "protocol", "1", "client_id", "app",
        "response_type", "code", "redirect_uri", "app://done", "scope", "openid", "state", "s1", "nonce", "n1",
        "code_challenge", "abc"));
    params.put("code_challenge_method", "S256");
    return params;
  }

  private void startAuthorize(Map<String, String> params) {
    Robolectric.buildActivity(AuthorizeActivity.class, authorize(params)).setup();
    dart.idle();
  }

  @Test
  public void authorizeRequestIsPendingThenCompleted() throws Exception {
    Map<String, String> params = params();
    params.put("prompt", "consent");
    startAuthorize(params);
    assertEquals(MainActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    // A valid request sends exactly one message to Dart: the pending notice with null args.
    assertEquals(java.util.List.of("shengjian/authorize {\"method\":\"pending\",\"args\":null}"), dart.toDart());

    JSONObject pending = new JSONObject((String) dart.call("shengjian/authorize", "pending", null));
    assertEquals(CALLER, pending.getString("caller_package"));
    assertEquals("consent", pending.getJSONObject("params").getString("prompt"));
    // caller_sha256 is an array whose first entry is the 64-digit lowercase hex SHA-256 of the
    // signature bytes.
    assertEquals(String.format("%064x", new java.math.BigInteger(1,
        MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()))), pending.getJSONArray("caller_sha256").getString(0));

    // complete takes the request id under the empty key. A stale id ("old") is refused with a
    // message saying the request was updated and to retry.
    ChannelException stale = assertThrows(ChannelException.class, () -> dart.call("shengjian/authorize", "complete", Map.of("", "old", "result", "{}")));
    assertEquals("授权请求已更新，请重试", stale.getMessage());
    // The matching id returns null and sends the result to the caller.
    assertNull(dart.call("shengjian/authorize", "complete",
        Map.of("", pending.getString("id"), "result", "{\"code\":\"c0de\",\"state\":\"s1\"}")));
    Intent result = shadowApp.getNextStartedActivity();
    assertEquals("com.lantenex.shengjian.action.OIDC_RESULT", result.getAction());
    assertEquals(CALLER, result.getPackage());
    assertEquals("c0de", result.getStringExtra("code"));
    // The protocol value from the request is copied into the result.
    assertEquals("1", result.getStringExtra("protocol"));
    // After completion nothing is pending, and completing again fails with a message that there is
    // no pending request.
    assertNull(dart.call("shengjian/authorize", "pending", null));
    ChannelException none = assertThrows(ChannelException.class, () -> dart.call("shengjian/authorize", "complete", Map.of("", pending.getString("id"), "result", "{}")));
    assertEquals("没有待处理的授权请求", none.getMessage());
  }

  @Test
  public void badRequestsAreRefused() throws Exception {
    startAuthorize(params());
    String id = new JSONObject((String) dart.call("shengjian/authorize", "pending", null)).getString("id");
    // This clears the MainActivity start so the next started activity is the result intent.
    shadowApp.clearNextStartedActivities();
    dart.toDart();
    // An error result is passed to the caller as the "error" extra.
    assertNull(dart.call("shengjian/authorize", "complete", Map.of("", id, "result", "{\"error\":\"access_denied\"}")));
    assertEquals("access_denied", shadowApp.getNextStartedActivity().getStringExtra("error"));

    for (String[] change : new String[][] {{"response_type", "token"}, {"code_challenge_method", "plain"},
        {"scope", "x".repeat(513)}, {"nonce", ""}, {"prompt", "login"}}) {
      Map<String, String> params = params();
      params.put(change[0], change[1]);
      startAuthorize(params);
      Intent refused = shadowApp.getNextStartedActivity();
      assertEquals(change[0], "invalid_request", refused.getStringExtra("error"));
      assertEquals("s1", refused.getStringExtra("state"));
      assertNull(dart.call("shengjian/authorize", "pending", null));
    }
    // A caller that is not installed, or this app itself, is not answered.
    for (String caller : new String[] {"com.example.unknown", app.getPackageName(), "nodots"}) {
      Map<String, String> params = params();
      params.put("caller_package", caller);
      startAuthorize(params);
      assertNull(caller, shadowApp.getNextStartedActivity());
    }
    // No refused request adds a pending notice to the messages read here.
    assertFalse(dart.toDart().contains("shengjian/authorize {\"method\":\"pending\",\"args\":null}"));
  }
}
