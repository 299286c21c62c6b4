package com.lantenex.shengjian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONObject;

import unnamed.PushDebugLog;

/**
 * Starts the background service after boot or an app update when the stored state says the
 * account is logged in and waiting in the background. Without consent to the current privacy
 * version the stored state is cleared instead.
 */
public final class BootReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (!Intent.ACTION_BOOT_COMPLETED.equals(action)
        && !Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
      return;
    }

    // No background work runs without consent to the current privacy version.
    SharedPreferences privacy = context.getSharedPreferences("privacy", Context.MODE_PRIVATE);
    if (!"2026-11-17.1".equals(privacy.getString("accepted_version", null))) {
      context
          .getSharedPreferences("background", Context.MODE_PRIVATE)
          .edit()
          .clear()
          .apply();
      return;
    }

    // The stored call flags are reset; only the login and background flags decide the start.
    JSONObject state;
    try {
      String stored =
          context
              .getSharedPreferences("background", Context.MODE_PRIVATE)
              .getString("state", null);
      state =
          new JSONObject(stored == null ? "{}" : stored)
              .put("callActive", false)
              .put("callVideo", false);
    } catch (Exception failure) {
      state = new JSONObject();
    }
    if (!state.optBoolean("loggedIn") || !state.optBoolean("background")) {
      return;
    }

    PushDebugLog.appendLog(
        context,
        Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
            ? "phone started"
            : "app updated");
    try {
      context.startForegroundService(new Intent(context, BackgroundService.class));
    } catch (Exception failure) {
      // A refused start is only logged.
      PushDebugLog.appendLog(context, "start refused: " + failure.getClass().getSimpleName());
    }
  }
}
