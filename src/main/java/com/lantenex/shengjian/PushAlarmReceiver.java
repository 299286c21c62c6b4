/*
 * On every alarm broadcast, reads the static service instance, logs the push connection, device
 * idle and screen state, then posts a connection task to that push client's handler.
 */
package com.lantenex.shengjian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import unnamed.ConnectionTask;
import unnamed.PushClient;
import unnamed.PushDebugLog;

/**
 * Alarm that hands a task to the running background service's push connection; without a
 * running service it is only logged.
 */
public final class PushAlarmReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    BackgroundService service = BackgroundService.instance;
    if (service == null) {
      PushDebugLog.appendLog(context, "alarm, but the service is not running");
      return;
    }
    // The power state is read through the service's context so the log shows whether the device
    // was dozing or the screen was on when the alarm fired.
    PowerManager power = service.getSystemService(PowerManager.class);
    PushClient push = service.pushClient;
    PushDebugLog.appendLog(
        service,
        "alarm (connected "
            + push.connected
            + ", idle "
            + power.isDeviceIdleMode()
            + ", screen "
            + (power.isInteractive() ? "on" : "off")
            + ")");
    // The task runs on the push client's handler thread, not the broadcast thread; the activity's
    // start posts the same task with argument 0.
    push.handler.post(new ConnectionTask(push, 0));
  }
}
