package unnamed;

/** Connects the push client to the url with the token; index is the merged-class case index. */
public final class PushRunnable implements Runnable {
    public final ConnectionState client;
    public final String url;
    public final String token;
    public final int index;

    public PushRunnable(ConnectionState client, String url, String token, int index) {
        this.client = client;
        this.url = url;
        this.token = token;
        this.index = index;
    }

    @Override
    public void run() {
    }
}
