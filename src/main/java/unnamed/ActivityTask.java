package unnamed;

import com.lantenex.shengjian.MainActivity;

import org.json.JSONObject;

/**
 * The update channel's command, off the main thread: the JSON command runs through the
 * activity's AppUpdater and its result's JSON is the reply, sent on the main thread; a command
 * that fails answers error UPDATE. index is the merged-class case index.
 */
public final class ActivityTask implements Runnable {
    public final MainActivity activity;
    public final String command;
    public final Reply reply;
    public final int index;

    public ActivityTask(MainActivity activity, String command, Reply reply, int index) {
        this.activity = activity;
        this.command = command;
        this.reply = reply;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            String result = ((AppUpdater) activity.updater.getValue()).handleCommand(new JSONObject(command)).toString();
            activity.mainHandler.post(() -> reply.success(result));
        } catch (Exception e) {
            activity.mainHandler.post(() -> reply.error("UPDATE", e.getMessage(), null));
        }
    }
}
