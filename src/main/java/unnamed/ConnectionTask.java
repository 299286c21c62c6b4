package unnamed;

/** Checks the push connection; index is the merged-class case index. */
public final class ConnectionTask implements Runnable {
    public final ConnectionState client;
    public final int index;

    public ConnectionTask(ConnectionState client, int index) {
        this.client = client;
        this.index = index;
    }

    @Override
    public void run() {
    }
}
