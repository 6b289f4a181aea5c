/*
 * Runs AINetwork requests against a local HttpServer and checks what reaches the
 * OnResponseListener. setUp initialises AINetwork with OkHttpNetworkExecutor and 5 s timeouts and
 * starts four handlers; each test hands requests to run, which queues them with what 7 and idles
 * the Robolectric main looper until onFinish arrives. Recorder keeps the order of callbacks, the
 * last response and whether all callbacks ran on the main looper.
 */
package com.quavador.ainetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavador.ainetwork.rest.OnResponseListener;
import com.quavador.ainetwork.rest.Request;
import com.quavador.ainetwork.rest.Response;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AINetworkTest {

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // 5000 ms connection and read timeouts apply unless a request sets its own, as the slow
        // request does.
        AINetwork.initialize(InitializationConfig.newBuilder(RuntimeEnvironment.getApplication())
                .connectionTimeout(5000).readTimeout(5000).networkExecutor(new OkHttpNetworkExecutor()).build());
        // Port 0 lets the system pick a free port; base records the one chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // echo: answers with the method, the content type and the body it received
        server.createContext("/echo", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream body = exchange.getRequestBody()) {
                // The whole request body is read before answering, so the echo holds the full
                // text.
                body.transferTo(in);
            }
            String text = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + in.toString("UTF-8");
            send(exchange, 200, text);
        });
        // sum: a JSON object with the sum of the query's a and b
        server.createContext("/sum", exchange -> {
            int sum = 0;
            // Each query pair must have an integer value; /sum?a=2&b=40 gives 2 + 40 = 42.
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                sum += Integer.parseInt(pair.split("=")[1]);
            }
            send(exchange, 200, "{\"sum\":" + sum + "}");
        });
        server.createContext("/broken", exchange -> send(exchange, 500, "server error"));
        // Sleeps 1500 ms, far beyond the 200 ms read timeout set on the slow request, so the
        // client gives up first.
        server.createContext("/slow", exchange -> {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException ignored) {
            }
            send(exchange, 200, "late");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void requestsDeliverAnswersToListenerOnMainThread() throws Exception {
        Request<String> post = AINetwork.createStringRequest(base + "/echo", RequestMethod.POST);
        // The echo shows the Content-Type this setter sends and that the Chinese text arrives
        // intact as UTF-8.
        post.setDefineRequestBodyForJson("{\"q\":\"你好\"}");
        Recorder<String> text = run(post);
        assertEquals("start,succeed,finish", text.events());
        assertEquals(200, text.response.responseCode());
        assertEquals("POST application/json; charset=utf-8 {\"q\":\"你好\"}", text.response.get());
        assertTrue(text.onMainThread);

        Recorder<JSONObject> json = run(AINetwork.createJsonObjectRequest(base + "/sum?a=2&b=40", RequestMethod.GET));
        assertEquals(42, json.response.get().getInt("sum"));
    }

    @Test
    public void serverErrorsReachOnSucceedWithTheirCodeAndUnreachableOrSlowServersReachOnFailed() throws Exception {
        // callers (HttpUtils, SampleRequest) read a non-200 code in onSucceed
        Recorder<String> broken = run(AINetwork.createStringRequest(base + "/broken", RequestMethod.GET));
        // A 500 answer still goes to onSucceed; the listener reads the code itself.
        assertEquals("start,succeed,finish", broken.events());
        assertEquals(500, broken.response.responseCode());

        int closedPort;
        // The port is bound and released at once, so nothing listens on it and the connection is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Recorder<String> refused = run(AINetwork.createStringRequest("http://127.0.0.1:" + closedPort + "/", RequestMethod.GET));
        assertEquals("start,failed,finish", refused.events());
        // With no answer at all the code is -1, the cause is kept in the exception and there is no
        // body.
        assertEquals(-1, refused.response.responseCode());
        assertNotNull(refused.response.getException());
        assertNull(refused.response.get());

        Request<String> slow = AINetwork.createStringRequest(base + "/slow", RequestMethod.GET);
        // The per-request read timeout replaces the 5000 ms set in setUp.
        slow.setReadTimeout(200);
        Recorder<String> timedOut = run(slow);
        assertEquals("start,failed,finish", timedOut.events());
        assertTrue(timedOut.response.getException() instanceof SocketTimeoutException);
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, int code, String text) throws java.io.IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        // The length is the UTF-8 byte count, not the character count, so multi-byte text is sent
        // whole.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static <T> Recorder<T> run(Request<T> request) throws InterruptedException {
        Recorder<T> recorder = new Recorder<>();
        // 7 is the what value handed back in every callback, which record asserts.
        AINetwork.getRequestQueueInstance().add(7, request, recorder);
        long end = System.currentTimeMillis() + 10000;
        // Callbacks arrive through the main looper, which here only runs when idled, so the loop
        // idles it every 10 ms until onFinish or 10 s pass.
        while (!recorder.finished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("listener not finished", recorder.finished);
        return recorder;
    }

    private static class Recorder<T> implements OnResponseListener<T> {
        final List<String> events = new ArrayList<>();
        Response<T> response;
        boolean onMainThread = true;
        /**
         * Set by onFinish and read by the polling loop in run.
         */
        volatile boolean finished;

        private void record(int what, String event) {
            assertEquals(7, what);
            // &= keeps the flag false once any callback has run off the main looper.
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            events.add(event);
        }

        String events() {
            return String.join(",", events);
        }

        @Override
        public void onStart(int what) {
            record(what, "start");
        }

        @Override
        public void onSucceed(int what, Response<T> response) {
            record(what, "succeed");
            // Kept for the test's assertions; a later callback of the same kind would replace it.
            this.response = response;
        }

        @Override
        public void onFailed(int what, Response<T> response) {
            record(what, "failed");
            this.response = response;
        }

        @Override
        public void onFinish(int what) {
            record(what, "finish");
            finished = true;
        }
    }
}
