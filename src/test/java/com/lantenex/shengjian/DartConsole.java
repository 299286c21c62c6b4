package com.lantenex.shengjian;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.JsonCodec;
import unnamed.PushServer;
import unnamed.ChannelException;

/**
 * The start: launches MainActivity under Robolectric and plays the Dart side from standard input,
 * one line each: "<channel> <method> [json args]" sends a call and prints its reply;
 * "message <channel> <json>" sends a plain message with the JSON message codec and prints its reply;
 * "intent <json>" delivers a new intent ("action", "type", and extras: booleans, numbers as longs,
 * strings). Calls the app makes to Dart are printed as "dart <channel> <call>". Not a Surefire
 * test: README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class DartConsole {
  @Test
  public void run() throws Exception {
    DartSide dart = new DartSide(new Intent(Intent.ACTION_MAIN));
    print(dart);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null; ) {
      line = push == null ? line.trim() : line.trim().replace("$PUSH", push.url());
      if (line.startsWith("push ") || line.startsWith("app ")) {
        console(dart, line);
        print(dart);
        continue;
      }
      String[] parts = line.trim().split("\\s+", line.trim().startsWith("intent ") ? 2 : 3);
      if (parts[0].isEmpty() || parts[0].startsWith("#")) continue;
      try {
        Object args = parts.length > 1 ? new JSONTokener(parts[parts.length - 1]).nextValue() : null;
        if (parts[0].equals("intent")) {
          dart.newIntent(intent((JSONObject) args));
        } else if (parts[0].equals("message")) {
          dart.messenger.dartSend(parts[1], JsonCodec.INSTANCE.encodeMessage(args),
              reply -> System.out.println("reply " + JsonCodec.INSTANCE.decodeMessage(reply)));
        } else {
          args = parts.length > 2 ? args : null;
          System.out.println("reply " + dart.call(parts[0], parts[1], args == JSONObject.NULL ? null : args));
        }
      } catch (ChannelException error) {
        System.out.println("error " + error.code + " " + error.getMessage() + " " + error.details);
      } catch (Exception bad) {
        System.out.println("refused " + bad);
      }
      print(dart);
    }
    dart.controller.pause().stop().destroy();
  }

  private PushServer push;

  /**
   * "push start <token> [pending] [latest]" starts the push server stand-in ("$PUSH" in later lines
   * is its URL); "push send <json>" sends an event and prints the client's pong and the notices
   * shown; "app stop" and "app start" send the app to the background and back.
   */
  private void console(DartSide dart, String line) {
    String[] words = line.split("\\s+");
    try {
      if (line.startsWith("push start ")) {
        push = new PushServer(words[2], words.length > 3 ? Integer.parseInt(words[3]) : 0,
            words.length > 4 ? Long.parseLong(words[4]) : 0L);
        System.out.println("push " + push.url());
      } else if (line.startsWith("push send ")) {
        push.send(line.substring(10).trim());
        System.out.println("pong " + push.ping());
        for (StatusBarNotification shown : dart.activity.getSystemService(NotificationManager.class).getActiveNotifications()) {
          Bundle extras = shown.getNotification().extras;
          System.out.println("notice " + shown.getId() + " " + shown.getNotification().getChannelId() + " "
              + extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + extras.getCharSequence(Notification.EXTRA_TEXT));
        }
      } else if (line.equals("app stop")) {
        dart.controller.pause().stop();
      } else if (line.equals("app start")) {
        dart.controller.restart().resume();
      } else {
        System.out.println("refused " + line);
      }
    } catch (Exception bad) {
      System.out.println("refused " + bad);
    }
  }

  private static void print(DartSide dart) {
    dart.idle();
    for (String call : dart.toDart()) System.out.println("dart " + call);
  }

  private static Intent intent(JSONObject json) {
    Intent intent = new Intent(json.optString("action", null));
    intent.setType(json.optString("type", null));
    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
      String key = keys.next();
      Object value = json.opt(key);
      if (key.equals("action") || key.equals("type")) continue;
      if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
      else if (value instanceof Number) intent.putExtra(key, ((Number) value).longValue());
      else intent.putExtra(key, String.valueOf(value));
    }
    return intent;
  }
}
