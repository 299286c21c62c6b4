package com.lantenex.shengjian;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import unnamed.AppCodecHub;
import unnamed.ChannelCall;
import unnamed.ChannelMessenger;

/**
 * The host's part for the start and the tests: MainActivity launched through the engine
 * stand-in, method calls sent on its channels as Dart would send them, the services the app
 * starts run, and what the app sends to Dart collected.
 */
public final class DartSide {
  /** The reply of a call that is not implemented. */
  public static final Object NOT_IMPLEMENTED = new Object() {
    @Override public String toString() { return "notImplemented"; }
  };

  public final ActivityController<MainActivity> controller;
  public final MainActivity activity;
  public final ChannelMessenger messenger;
  /** The running BackgroundService, if the app started one. */
  public ServiceController<BackgroundService> service;
  private int seen;

  public DartSide(Intent launch) {
    controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
    activity = controller.get();
    messenger = activity.flutterEngine.engineBinding.messenger;
    idle();
  }

  /** Sends a call and waits for its reply: the value, NOT_IMPLEMENTED, or the error it throws. */
  public Object call(String channel, String method, Object arguments) {
    Object[] reply = new Object[1];
    messenger.dartSend(channel, AppCodecHub.jsonCodec.encodeMethodCall(new ChannelCall(arguments, method)), (ByteBuffer r) -> {
      try {
        reply[0] = r == null ? NOT_IMPLEMENTED : AppCodecHub.jsonCodec.decodeEnvelope(r);
      } catch (RuntimeException error) {
        reply[0] = error;
      }
      if (reply[0] == null) reply[0] = NULL;
    });
    for (int i = 0; i < 200 && reply[0] == null; i++) {
      idle();
      if (reply[0] == null) sleep();
    }
    idle();
    if (reply[0] instanceof RuntimeException) throw (RuntimeException) reply[0];
    return reply[0] == NULL ? null : reply[0];
  }

  private static final Object NULL = new Object();

  /** Delivers a new intent to the running activity. */
  public void newIntent(Intent intent) {
    controller.newIntent(intent);
    idle();
  }

  /** Calls the app made to Dart since the last look, as "channel {json}". */
  public List<String> toDart() {
    synchronized (messenger.sentToDart) {
      List<String> fresh = new ArrayList<>(messenger.sentToDart.subList(seen, messenger.sentToDart.size()));
      seen = messenger.sentToDart.size();
      return fresh;
    }
  }

  /** Runs the main looper, waits for the activity's worker, and runs started services. */
  public void idle() {
    for (int round = 0; round < 3; round++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (!activity.executor.isShutdown()) {
        try {
          activity.executor.submit(() -> { }).get();
        } catch (Exception e) {
          throw new IllegalStateException(e);
        }
      }
      shadowOf(Looper.getMainLooper()).idle();
      runServices();
    }
  }

  private void runServices() {
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    for (Intent started; (started = app.getNextStartedService()) != null; ) {
      if (service == null) {
        service = Robolectric.buildService(BackgroundService.class, started).create();
      }
      service.withIntent(started).startCommand(0, 1);
    }
    if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
      service.destroy();
      service = null;
    }
  }

  private static void sleep() {
    try {
      Thread.sleep(20);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
