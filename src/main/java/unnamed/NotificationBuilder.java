/*
 * Collects notification settings in public fields and turns them into a platform Notification in
 * build, which feeds them to Notification.Builder for channelId. The scratch Notification holds
 * the icon and the flag bits until build ORs those flags onto its result. Actions added with
 * addAction and the big-text style are added last.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the notification its callers configure. The small icon is set on {@code notification}
 * and the flags with setFlag; both are applied to the built notification.
 */
public final class NotificationBuilder {
    /** Longer texts are cut to this many characters. */
    public static final int MAX_TEXT_LENGTH = 5120;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public final List<Notification.Action> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public String category;
    public int priority;
    public int visibility;
    public boolean silent;
    /**
     * Defaults to true, so the timestamp shows unless a caller clears it.
     */
    public boolean showWhen = true;
    /**
     * Zero or less means no timeout, because build calls setTimeoutAfter only when the value is
     * positive.
     */
    public long timeoutAfter;
    public PendingIntent contentIntent;
    public PendingIntent fullScreenIntent;
    public int foregroundBehavior;
    public ExpandedText style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /**
     * Callers apply this; build does not. A 6000-character text comes back as its first 5120
     * characters, and null passes through unchanged.
     */
    public static CharSequence textOf(CharSequence text) {
        if (text != null && text.length() > MAX_TEXT_LENGTH) {
            return text.subSequence(0, MAX_TEXT_LENGTH);
        }
        return text;
    }

    public void setFlag(int flag, boolean on) {
        // For example, with flags 0b10, setFlag(0b01, true) gives 0b11, and setFlag(0b10, false)
        // then gives 0b01; other bits are kept.
        notification.flags = on ? notification.flags | flag : notification.flags & ~flag;
    }

    public void addAction(int icon, CharSequence title, PendingIntent intent) {
        // An icon id of 0 gives the action no icon.
        actions.add(new Notification.Action.Builder(
            icon == 0 ? null : Icon.createWithResource(context, icon), title, intent).build());
    }

    public void setStyle(ExpandedText style) {
        this.style = style;
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
            .setSmallIcon(notification.icon)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setCategory(category)
            .setPriority(priority)
            .setVisibility(visibility)
            .setSilent(silent)
            .setShowWhen(showWhen)
            .setContentIntent(contentIntent)
            .setForegroundServiceBehavior(foregroundBehavior);
        if (timeoutAfter > 0) {
            builder.setTimeoutAfter(timeoutAfter);
        }
        if (fullScreenIntent != null) {
            // The true argument asks for the high-priority full-screen treatment.
            builder.setFullScreenIntent(fullScreenIntent, true);
        }
        if (style != null) {
            // Only bigText is read from the style; its index plays no part here.
            builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
        }
        for (Notification.Action action : actions) {
            builder.addAction(action);
        }
        Notification built = builder.build();
        // OR only adds bits, so flags that Notification.Builder sets itself stay set even if
        // setFlag cleared them on the scratch notification.
        built.flags |= notification.flags;
        return built;
    }
}
