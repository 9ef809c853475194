/*
 * Robolectric tests for the push and API client against a local HTTP server on a free loopback
 * port. The server records each request's action, taken from the path after /api/v1/, and its
 * decoded form fields in a queue. It answers with a configurable body, gzipped on request, and
 * also serves an icon. Tests check notifications built from push messages, the analytics events
 * they report, GCM registration and topic subscription, and how API calls report success and
 * errors.
 */
package ir.melridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.iid.InstanceID;
import com.sun.net.httpserver.HttpServer;
import org.cocos2dx.cpp.GameStart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MelridexTest {
    /**
     * Filled by the server thread and drained by the test thread, hence a blocking queue.
     */
    private final BlockingQueue<Map<String, String>> requests = new LinkedBlockingQueue<Map<String, String>>();
    /**
     * volatile because the server thread reads the answer that a test changes.
     */
    private volatile String answer = "{'ok': true}";
    private HttpServer server;
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; the real port is read back to build the melridex.api property.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/", exchange -> {
            Map<String, String> request = new HashMap<String, String>();
            request.put("action", exchange.getRequestURI().getPath().substring("/api/v1/".length()));
            // The form body is split on & and each pair only at its first =, so values may contain
            // =; values are URL-decoded as UTF-8.
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                request.put(field[0], URLDecoder.decode(field[1], "UTF-8"));
            }
            requests.add(request);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // Compresses only when the client asks for exactly gzip, and then declares it in
            // Content-Encoding.
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Accept-Encoding"))) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(body);
                }
                body = zipped.toByteArray();
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            // The length is the byte count after any compression.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/icon.png", exchange -> {
            // Serves the app's launcher image so that large-icon downloads get a real PNG.
            byte[] icon = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png"));
            exchange.sendResponseHeaders(200, icon.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(icon);
            }
        });
        server.start();
        // Set before init so the client sends its requests to this server.
        System.setProperty("melridex.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/");
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Melridex.init(app);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Map<String, String> nextRequest(String action) throws InterruptedException {
        // Waits up to 10 seconds; removing action leaves only the form fields for comparison.
        Map<String, String> request = requests.poll(10, TimeUnit.SECONDS);
        assertEquals(action, request.remove("action"));
        return request;
    }

    private static Map<String, String> event(String id, String event) {
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("id", id);
        expected.put("event", event);
        return expected;
    }

    /**
     * Arguments alternate key and value, and the bundle reaches the listener service as a GCM
     * push. Each push must report a receive analytic for its id, and the notification is looked up
     * by that id parsed as an integer.
     */
    private Notification push(String... keysAndValues) throws Exception {
        Bundle message = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildService(MelridexGcmListenerService.class).create().get().onMessageReceived("sender", message);
        assertEquals(event(message.getString("id"), "receive"), nextRequest("analytic"));
        return shadowOf(notifications).getNotification(Integer.parseInt(message.getString("id")));
    }

    /**
     * Starts MelridexActivity with the intent a pending intent would send and returns the activity
     * it launched, or null if it launched none.
     */
    private Intent open(PendingIntent pendingIntent) {
        Robolectric.buildActivity(MelridexActivity.class, shadowOf(pendingIntent).getSavedIntent()).create();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushMessageBecomesNotification() throws Exception {
        // Type 1 with big title, summary and two action texts; without an iconUrl there is no
        // large icon.
        Notification shown = push("id", "7", "type", "1", "title", "War news", "message", "New missions", "bigTitle", "Front line",
                "summary", "Today", "actionText1", "Play", "actionText2", "Later");
        assertEquals("War news", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New missions", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Front line", shown.extras.getString(Notification.EXTRA_TITLE_BIG));
        assertEquals("Today", shown.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
        assertEquals("Play", shown.actions[0].title);
        assertEquals("Later", shown.actions[1].title);
        assertNull(shown.getLargeIcon());

        // The notification may appear only after the icon is fetched from the local server, so the
        // test waits for it before checking its large icon.
        push("id", "8", "type", "1", "title", "With icon", "message", "m",
                "iconUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png");
        GameStart.await(() -> shadowOf(notifications).getNotification(8) != null);
        assertNotNull(shadowOf(notifications).getNotification(8).getLargeIcon());

        // Type 0 still reports receive but posts no notification.
        assertNull(push("id", "9", "type", "0", "title", "Test", "message", "m"));
    }

    @Test
    public void clickOpensTargetAndDismissIsRecorded() throws Exception {
        // The content target is a URL; the first action carries an intent action, the second a
        // package.
        Notification shown = push("id", "7", "type", "1", "title", "t", "message", "m", "intentUrl", "http://127.0.0.1/news",
                "actionText1", "Play", "actionIntentAction1", "com.neonoran.thegulfwar.PLAY",
                "actionText2", "Store", "actionIntentPackage2", "com.neonoran.thegulfwar");
        // A second notification is posted so that clicks on the first must still report id 7.
        push("id", "8", "type", "1", "title", "t", "message", "m");

        Intent opened = open(shown.contentIntent);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/news", opened.getDataString());
        assertEquals(event("7", "click"), nextRequest("analytic"));
        assertEquals("com.neonoran.thegulfwar.PLAY", open(shown.actions[0].actionIntent).getAction());
        assertEquals(event("7", "click"), nextRequest("analytic"));

        // Dismissing starts no activity but reports a dismiss event.
        assertNull(open(shown.deleteIntent));
        assertEquals(event("7", "dismiss"), nextRequest("analytic"));
    }

    @Test
    public void registrationSendsTokenAndSubscribesTopics() throws Exception {
        // The sender id is set before the registration intent is handled; init had already queued
        // that service.
        System.setProperty("melridex.sender", "1066");
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(MelridexGcmRegistrationService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildIntentService(MelridexGcmRegistrationService.class).create().get().onHandleIntent(registration);

        // The same token the service obtained, asked for with the same sender id.
        String token = InstanceID.getInstance(app).getToken("1066", "GCM", null);
        Map<String, String> request = nextRequest("register");
        assertEquals(token, request.get("token"));
        assertEquals(app.getPackageName(), request.get("package"));
        // Both topic subscriptions are checked through the gcm_pubsub preferences, each holding
        // the token.
        assertEquals(token, app.getSharedPreferences("gcm_pubsub", 0).getString("/topics/global", null));
        assertEquals(token, app.getSharedPreferences("gcm_pubsub", 0).getString("/topics/ads", null));
        // getStatus reads 3 once the server has accepted the registration.
        assertEquals(3, Melridex.getStatus());

        // A token refresh queues the registration service again; with the server stopped that
        // registration cannot reach it, and the status reads 2.
        Robolectric.buildService(MelridexGcmIDListenerService.class).create().get().onTokenRefresh();
        server.stop(0);
        Robolectric.buildIntentService(MelridexGcmRegistrationService.class).create().get()
                .onHandleIntent(shadowOf(app).getNextStartedService());
        assertEquals(2, Melridex.getStatus());
    }

    @Test
    public void apiAnswersBodyOrError() throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", "علی");
        // request returns an envelope of success plus the parsed body, and the server sees the
        // non-ASCII field decoded intact.
        JSONObject result = MelridexApi.request("echo", params);
        assertTrue(result.getBoolean("success"));
        assertTrue(result.getJSONObject("body").getBoolean("ok"));
        assertEquals("علی", nextRequest("echo").get("name"));
        Thread[] callbackThread = new Thread[1];
        // call answers asynchronously, and its callback must run on the main looper thread.
        MelridexApi.call("echo", params, new MelridexCallback() {
            @Override
            public void onSuccess(JSONObject jsonBody) {
                callbackThread[0] = Thread.currentThread();
            }
        });
        GameStart.await(() -> callbackThread[0] != null);
        assertEquals(Looper.getMainLooper().getThread(), callbackThread[0]);

        // A non-JSON answer yields an error envelope whose message begins with Error parsing data.
        answer = "<html>";
        result = MelridexApi.request("echo", params);
        assertTrue(result.getString("message").startsWith("Error parsing data"));

        // A raw socket with a backlog of 1 sends a complete response and then reads until the
        // client closes. The future is true only if that close comes before the 5 second read
        // timeout.
        try (ServerSocket raw = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("melridex.api", "http://127.0.0.1:" + raw.getLocalPort() + "/api/v1/");
            CompletableFuture<Boolean> closed = CompletableFuture.supplyAsync(() -> {
                try (Socket connection = raw.accept()) {
                    connection.setSoTimeout(5000);
                    connection.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\n{}".getBytes(StandardCharsets.UTF_8));
                    while (connection.getInputStream().read() != -1) {
                    }
                    return true;
                } catch (IOException e) {
                    return false;
                }
            });
            // The request succeeds on the two-byte body, and closed shows the client released the
            // connection afterwards.
            assertTrue(MelridexApi.request("echo", params).getBoolean("success"));
            assertTrue(closed.get());
        }

        // With no active network, the client answers Device not online without a request.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("Device not online", MelridexApi.request("echo", params).getString("message"));
    }
}
