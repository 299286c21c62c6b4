/*
 * Opens the flutter/settings channel over the given messenger with a JSON codec, next to a
 * preferences store.
 */
package unnamed;

public final class SettingsChannel {
    public final PrefsStore store = new PrefsStore(12);
    public final PigeonRequest channel;

    public SettingsChannel(ChannelMessenger messenger) {
        this.channel = new PigeonRequest(8, messenger, "flutter/settings", JsonCodec.INSTANCE, false);
    }
}
