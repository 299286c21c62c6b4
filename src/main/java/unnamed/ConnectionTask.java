package unnamed;

/**
 * Checks a push connection that may have died while the device slept: with none open it
 * reconnects at once; an open one must answer a ping within REPLY_TIMEOUT. index is the
 * merged-class case index.
 */
public final class ConnectionTask implements Runnable {
    public final PushClient client;
    public final int index;

    public ConnectionTask(PushClient client, int index) {
        this.client = client;
        this.index = index;
    }

    @Override
    public void run() {
        if (client.credential.isEmpty()) return;
        if (client.socket == null) {
            client.log("check: reconnecting now");
            client.retryCount = 0;
            client.connect();
        } else if (client.authenticated && !client.waitingForReply) {
            client.waitingForReply = true;
            client.socket.send("{\"type\":\"ping\"}");
            client.handler.postDelayed(client.timeoutTask, PushClient.REPLY_TIMEOUT);
        }
    }
}
