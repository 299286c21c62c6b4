package com.lantenex.shengjian;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlarmScheduler;
import unnamed.AppCodecHub;
import unnamed.ChannelHandler;
import unnamed.ChannelMessenger;
import unnamed.ConnectionTask;
import unnamed.EngineBinding;
import unnamed.EngineFragment;
import unnamed.FlutterHostActivity;
import unnamed.IncomingShareHandler;
import unnamed.MainActivityCallbacks;
import unnamed.NativeChannel;
import unnamed.NotificationChannels;
import unnamed.OidcCallbackHelper;
import unnamed.PluginBinding;
import unnamed.PluginSetup;
import unnamed.PushClient;
import unnamed.PushDebugLog;
import unnamed.PushStateCallback;

/** Android shell hosting the Flutter client. */
public final class MainActivity extends FlutterHostActivity {
  public final Lazy updater = LazyKt.lazy(new MainActivityCallbacks(this, 3));

  /** Single worker thread for native work off the main thread. */
  public final ExecutorService executor = Executors.newSingleThreadExecutor();
  public NativeChannel shareChannel;
  public NativeChannel authorizeChannel;
  public NativeChannel backgroundChannel;
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public final Lazy shareHandler = LazyKt.lazy(new MainActivityCallbacks(this, 4));

  /**
   * Allows the incoming-call screen to appear over the lock screen during call notifications.
   */
  public void setShowOverLockScreen(boolean enabled) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      setShowWhenLocked(enabled);
      setTurnScreenOn(enabled);
      return;
    }
    Window window = getWindow();
    if (enabled) {
      window.addFlags(
          WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
              | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    } else {
      window.clearFlags(
          WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
              | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }
  }

  /**
   * Applies the app's background state sent by the client: stores it, hands it to a running
   * service, or starts the service when the account is logged in and needs background work.
   */
  public void syncBackgroundState(String stateJson) {
    try {
      if (!"2026-11-17.1".equals(
          getSharedPreferences("privacy", MODE_PRIVATE).getString("accepted_version", null))) {
        // Without consent to the current privacy version the stored state and the service's
        // state are emptied.
        SharedPreferences.Editor edit = getSharedPreferences("background", MODE_PRIVATE).edit();
        edit.clear().apply();
        BackgroundService service = BackgroundService.instance;
        if (NotificationChannels.isRestricted()) {
          BackgroundService.pendingState = "{}";
        }
        if (service != null) {
          service.applyStateJson("{}");
        }
        return;
      }
      JSONObject decoded = new JSONObject(stateJson);
      // Without a push token of its own, the state takes the push url and token stored with the
      // last logged-in state; both are copied together.
      JSONObject persisted = AppCodecHub.loadState(this);
      if (decoded.optBoolean("loggedIn")
          && decoded.optBoolean("background")
          && decoded.optString("pushToken").isEmpty()
          && persisted.optBoolean("loggedIn")
          && !persisted.optString("pushToken").isEmpty()) {
        decoded
            .put("pushUrl", persisted.optString("pushUrl"))
            .put("pushToken", persisted.optString("pushToken"));
      }
      String normalized = decoded.toString();
      PushDebugLog.appendLog(
          this,
          "sync: background "
              + decoded.optBoolean("background")
              + ", call "
              + decoded.optBoolean("callActive")
              + ", credential "
              + (!decoded.optString("pushToken").isEmpty()));
      // A session that ended cancels the scheduled alarm.
      if (!decoded.optBoolean("loggedIn")) {
        AlarmScheduler.schedule(this, 0, 0L, 0L);
      }
      // The state is kept only while logged in; logging out erases it.
      if (decoded.optBoolean("loggedIn")) {
        getSharedPreferences("background", MODE_PRIVATE)
            .edit()
            .putString("state", normalized)
            .apply();
      } else {
        getSharedPreferences("background", MODE_PRIVATE).edit().clear().apply();
      }
      BackgroundService service = BackgroundService.instance;
      // A running service that accepts the state needs nothing more.
      if (service != null && service.applyStateJson(normalized)) {
        return;
      }
      if (NotificationChannels.isRestricted()) {
        BackgroundService.pendingState = normalized;
        return;
      }
      if (!decoded.optBoolean("loggedIn")
          || (!decoded.optBoolean("background") && !decoded.optBoolean("callActive"))) {
        return;
      }
      // A foreground start is used while the activity is not started or a call is active.
      boolean canStart = !AppCodecHub.foreground || decoded.optBoolean("callActive");
      BackgroundService.pendingStateTime = SystemClock.elapsedRealtime();
      try {
        Intent intent =
            new Intent(this, BackgroundService.class)
                .putExtra("state", normalized)
                .putExtra("foregroundStart", canStart);
        if (canStart) {
          startForegroundService(intent);
        } else {
          startService(intent);
        }
      } catch (Exception failure) {
        BackgroundService.pendingStateTime = 0L;
        throw failure;
      }
    } catch (JSONException failure) {
      throw sneakyThrow(failure);
    }
  }

  /** Notification taps opening an incoming call, a room, or stopping the screen share. */
  public void handleLaunchIntent(Intent intent) {
    if (intent != null && intent.getBooleanExtra("stopScreenShare", false)) {
      intent.removeExtra("stopScreenShare");
      if (backgroundChannel != null) {
        backgroundChannel.invokeMethod("stopScreenShare", null, null);
      }
    } else if (intent != null && intent.getBooleanExtra("openCall", false)) {
      intent.removeExtra("openCall");
      setShowOverLockScreen(true);
      intent.removeExtra("openRoom");
      if (backgroundChannel != null) {
        backgroundChannel.invokeMethod("callOpened", null, null);
      }
    } else {
      long roomId;
      if (intent != null) {
        roomId = intent.getLongExtra("openRoom", 0L);
      } else {
        roomId = 0L;
      }
      if (roomId > 0 || roomId == -1L) {
        if (intent != null) {
          intent.removeExtra("openRoom");
        }
        AppCodecHub.openedRoomId = roomId;
        if (backgroundChannel != null) {
          backgroundChannel.invokeMethod("roomOpened", null, null);
        }
      }
    }
  }

  @Override
  public void cleanUpFlutterEngine(PluginBinding flutterEngine) {
    AppCodecHub.stateListener = null;
    AppCodecHub.credentialListener = null;
    if (backgroundChannel != null) backgroundChannel.setMethodCallHandler(null);
    backgroundChannel = null;
    if (shareChannel != null) shareChannel.setMethodCallHandler(null);
    shareChannel = null;
    if (authorizeChannel != null) authorizeChannel.setMethodCallHandler(null);
    authorizeChannel = null;
    OidcCallbackHelper.callback = null;
  }

  @Override
  public void configureFlutterEngine(PluginBinding flutterEngine) {
    EngineBinding binding = flutterEngine.engineBinding;
    EngineFragment hostFragment = flutterFragment;
    if (hostFragment == null) {
      hostFragment = (EngineFragment) fragmentManager().findByTag("flutter_fragment");
    }
    // Plugins are registered here unless the fragment reports its engine as attached.
    if (hostFragment == null || !hostFragment.fragmentOptions.attached) {
      PluginSetup.register(flutterEngine);
    }
    ChannelMessenger messenger = (ChannelMessenger) binding.messenger;
    NativeChannel share = new NativeChannel(messenger, "shengjian/share");
    share.setMethodCallHandler(new ChannelHandler(this, 0));
    shareChannel = share;
    NativeChannel authorize = new NativeChannel(messenger, "shengjian/authorize");
    authorize.setMethodCallHandler(new ChannelHandler(this, 1));
    authorizeChannel = authorize;
    OidcCallbackHelper.callback = new MainActivityCallbacks(this, 1);
    NativeChannel background = new NativeChannel(messenger, "shengjian/background");
    background.setMethodCallHandler(new ChannelHandler(this, 2));
    backgroundChannel = background;
    AppCodecHub.stateListener = new PushStateCallback(4, this);
    AppCodecHub.credentialListener = new MainActivityCallbacks(this, 2);
    new NativeChannel(messenger, "shengjian/media").setMethodCallHandler(new ChannelHandler(this, 3));
    new NativeChannel(messenger, "shengjian/update").setMethodCallHandler(new ChannelHandler(this, 4));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    NotificationManager notifications = getSystemService(NotificationManager.class);
    NotificationChannels.createChannels(this, notifications);
    // A cold start through one of the notifications carries its intent here.
    handleLaunchIntent(getIntent());
    // Shares from other apps are taken once; a recreated activity does not replay them.
    if (savedInstanceState == null) {
      ((IncomingShareHandler) shareHandler.getValue()).handleShareIntent(getIntent());
    }
  }

  @Override
  public void onDestroy() {
    executor.shutdown();
    super.onDestroy();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    handleLaunchIntent(intent);
    ((IncomingShareHandler) shareHandler.getValue()).handleShareIntent(intent);
  }

  @Override
  public void onStart() {
    AppCodecHub.foreground = true;
    super.onStart();
    BackgroundService service = BackgroundService.instance;
    if (service != null) {
      service.stopRinging();
      if (service.started && !service.stopped) service.applyServiceState();
      PushClient push = service.pushClient;
      push.handler.post(new ConnectionTask(push, 0));
    }
  }

  @Override
  public void onStop() {
    AppCodecHub.foreground = false;
    BackgroundService service = BackgroundService.instance;
    if (service != null && service.started && !service.stopped) service.applyServiceState();
    super.onStop();
  }

  /**
   * Opens an external link natively. {@code intent:} links lose their component, selector and
   * URI permission grants; blocked schemes are refused, and only an https fallback is followed.
   *
   * @return whether an external application was actually found.
   */
  public boolean openExternalUrl(String url) {
    if (url.length() == 0 || url.length() > 8192) return false;
    Intent intent;
    try {
      if (StringsKt.startsWith(url, "intent:", true)) {
        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        intent.setComponent(null);
        intent.setSelector(null);
        // No URI permission can be granted through a link.
        intent.setFlags(
            intent.getFlags()
                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
      } else {
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      }
    } catch (URISyntaxException malformed) {
      return false;
    }
    Uri data = intent.getData();
    String scheme = data == null || data.getScheme() == null
        ? null : data.getScheme().toLowerCase(Locale.ROOT);
    if (BLOCKED_SCHEMES.contains(scheme)) {
      return false;
    }
    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    try {
      startActivity(intent);
      return true;
    } catch (ActivityNotFoundException | SecurityException noHandler) {
      String fallback = intent.getStringExtra("browser_fallback_url");
      Uri fallbackUri = fallback == null ? null : Uri.parse(fallback);
      if (!Intrinsics.areEqual(fallbackUri == null ? null : fallbackUri.getScheme(), "https")) {
        return false;
      }
      intent = new Intent(Intent.ACTION_VIEW, fallbackUri);
      intent.addCategory(Intent.CATEGORY_BROWSABLE);
      try {
        startActivity(intent);
        return true;
      } catch (ActivityNotFoundException | SecurityException ignored) {
        return false;
      }
    }
  }

  /** Opens the system prompt exempting the app from battery optimizations. */
  public void requestBatteryExemption() {
    PowerManager power = getSystemService(PowerManager.class);
    if (power.isIgnoringBatteryOptimizations(getPackageName())) {
      return;
    }
    try {
      startActivity(
          new Intent(
              Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
              Uri.parse("package:" + getPackageName())));
    } catch (ActivityNotFoundException failure) {
      startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
    }
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /** Schemes that links opened from the client may not use. */
  public static final Set<String> BLOCKED_SCHEMES =
      SetsKt.setOf(new String[] {"file", "content", "javascript", "data", "about", "blob"});
}
