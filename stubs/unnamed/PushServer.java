/*
 * Stand-in for the chat service's push server (it can't be had here): a wss server on localhost
 * built on mockwebserver with okhttp-tls. It accepts the client's {"type":"push_auth","token":...}
 * for the token it is given and answers push_auth_response (success with data {pending,
 * latest_message_id}, code 40100 for another token, or failCode when one is set), answers the
 * client's ping with pong, sends ping and waits for the client's pong, and sends the push events
 * a run or test gives it. Its certificate is trusted through the JVM's trust store settings,
 * which the first server sets to a trust store file holding it.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.json.JSONObject;

public final class PushServer {
    private static HandshakeCertificates certificates;

    public final MockWebServer server = new MockWebServer();
    public final String token;
    public final int pending;
    public final long latest;
    /** Answers every push_auth with this failure code when not 0. */
    public volatile int failCode;
    /** While true the server reads but answers nothing, as a link that died. */
    public volatile boolean mute;
    /** The client's messages, in order. */
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private volatile WebSocket socket;
    private final CountDownLatch accepted = new CountDownLatch(1);
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();

    public PushServer(String token, int pending, long latest) throws IOException {
        this.token = token;
        this.pending = pending;
        this.latest = latest;
        server.useHttps(trusted().sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new Listener());
            }
        });
        server.start();
    }

    /** The address for the sync state's pushUrl. */
    public String url() {
        return "wss://localhost:" + server.getPort() + "/push";
    }

    /** Sends to the client, waiting up to 5 s for the first one to be accepted. */
    public void send(String json) throws InterruptedException {
        accepted.await(5, TimeUnit.SECONDS);
        socket.send(json);
    }

    /** Sends ping and tells whether the client's pong came back in time. */
    public boolean ping() throws InterruptedException {
        send("{\"type\":\"ping\"}");
        for (String message; (message = received.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (message.contains("\"pong\"")) return true;
        }
        return false;
    }

    /** Waits for the client's next message of this type. */
    public JSONObject next(String type) throws Exception {
        for (String message; (message = received.poll(5, TimeUnit.SECONDS)) != null; ) {
            JSONObject json = new JSONObject(message);
            if (json.optString("type").equals(type)) return json;
        }
        return null;
    }

    public void shutdown() throws IOException {
        for (WebSocket open : sockets) open.close(1001, null);
        server.shutdown();
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            sockets.add(webSocket);
        }

        /** Recorded after the answer, so that a message seen in received is answered. */
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (!mute) answer(webSocket, text);
            received.add(text);
        }

        private void answer(WebSocket webSocket, String text) {
            JSONObject message;
            try {
                message = new JSONObject(text);
            } catch (Exception e) {
                return;
            }
            String type = message.optString("type");
            if (type.equals("ping")) {
                webSocket.send("{\"type\":\"pong\"}");
            } else if (type.equals("push_auth")) {
                JSONObject answer = new JSONObject();
                try {
                    answer.put("type", "push_auth_response");
                    int code = failCode != 0 ? failCode : token.equals(message.optString("token")) ? 0 : 40100;
                    answer.put("success", code == 0);
                    if (code == 0) {
                        answer.put("data", new JSONObject().put("pending", pending).put("latest_message_id", latest));
                    } else {
                        answer.put("code", code);
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                webSocket.send(answer.toString());
                if (answer.optBoolean("success")) accepted.countDown();
            }
        }
    }

    /** The server's certificate, and a JVM trust store that holds it. */
    private static synchronized HandshakeCertificates trusted() throws IOException {
        if (certificates == null) {
            HeldCertificate held = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
            try {
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(null, null);
                store.setCertificateEntry("push-server", held.certificate());
                File file = File.createTempFile("push-trust", ".p12");
                file.deleteOnExit();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    store.store(out, "push".toCharArray());
                }
                System.setProperty("javax.net.ssl.trustStore", file.getPath());
                System.setProperty("javax.net.ssl.trustStorePassword", "push");
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            } catch (Exception e) {
                throw new IOException(e);
            }
            certificates = new HandshakeCertificates.Builder().heldCertificate(held).build();
        }
        return certificates;
    }
}
