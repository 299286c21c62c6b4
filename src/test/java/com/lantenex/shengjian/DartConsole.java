package com.lantenex.shengjian;

import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.pz0;

/**
 * The start: launches MainActivity under Robolectric and plays the Dart side from standard input,
 * one line each: "<channel> <method> [json args]" sends a call and prints its reply;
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
      String[] parts = line.trim().split("\\s+", line.trim().startsWith("intent ") ? 2 : 3);
      if (parts[0].isEmpty() || parts[0].startsWith("#")) continue;
      try {
        Object args = parts.length > 1 ? new JSONTokener(parts[parts.length - 1]).nextValue() : null;
        if (parts[0].equals("intent")) {
          dart.newIntent(intent((JSONObject) args));
        } else {
          args = parts.length > 2 ? args : null;
          System.out.println("reply " + dart.call(parts[0], parts[1], args == JSONObject.NULL ? null : args));
        }
      } catch (pz0 error) {
        System.out.println("error " + error.code + " " + error.getMessage() + " " + error.details);
      } catch (Exception bad) {
        System.out.println("refused " + bad);
      }
      print(dart);
    }
    dart.controller.pause().stop().destroy();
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
