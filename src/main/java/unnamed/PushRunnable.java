package unnamed;

/**
 * Connects the push client to the url with the token, or keeps its connection (open or pending
 * a reconnect) when it already has both; index is the merged-class case index.
 */
public final class PushRunnable implements Runnable {
    public final PushClient client;
    public final String url;
    public final String token;
    public final int index;

    public PushRunnable(PushClient client, String url, String token, int index) {
        this.client = client;
        this.url = url;
        this.token = token;
        this.index = index;
    }

    @Override
    public void run() {
        if (url.equals(client.url) && token.equals(client.credential)) return;
        client.url = url;
        client.credential = token;
        client.retryCount = 0;
        client.connect();
    }
}
