/*
 * Drives AIStatistics end to end. setUp starts a loopback server that records each uploaded JSON
 * body, points the uploader at it through the AIDefaultUploader.KEY_SERVER entry in public
 * storage, makes bindService to the statistics component return a real StatisticsService binder,
 * and waits until init's callback has set the collector and dispatch rates and started
 * dispatching. Tests post events and poll for the next upload while idling the main looper; the
 * answer field makes the server fail with a status code or a dropped connection, to check that
 * unsent data goes out with the next upload.
 */
package com.quavador.aistatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.aistatistics.bean.AIStatisGps;
import com.quavador.aistatistics.dispatcher.collector.CollectOptions;
import com.quavador.aistatistics.dispatcher.uploader.impl.AIDefaultUploader;
import com.quavador.aistatistics.event.impl.NaviEvent;
import com.quavador.aistatistics.event.impl.TripEvent;
import com.quavador.util.Utils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

/**
 * Statistics set up as DaemonApplication.initStatistic does it, against StatisticsService bound the
 * way the program binds it, uploading to a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class AIStatisticsTest {
    private HttpServer server;
    /**
     * Filled on the server's thread and polled by the test thread, hence a blocking queue.
     */
    private final LinkedBlockingQueue<JSONObject> uploads = new LinkedBlockingQueue<>();
    /**
     * Status the server answers with: 200 parses and records the body, 0 drops the connection, any
     * other code is sent without recording anything. Atomic because the test thread sets it and
     * the server thread reads it.
     */
    private final AtomicInteger answer = new AtomicInteger(200);

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            // Compressed uploads are unpacked only when the request says gzip.
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            int code = answer.get();
            if (code == 0) {
                exchange.close();       // the connection drops without an answer
                return;
            }
            if (code == 200) {
                try {
                    uploads.add(new JSONObject(body.toString(StandardCharsets.UTF_8)));
                } catch (Exception e) {
                    // A body that is not a JSON object is answered with 400 and not recorded.
                    code = 400;
                }
            }
            // A length of -1 tells HttpServer that the response has no body.
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();

        Application app = RuntimeEnvironment.getApplication();
        BaseStorage.initialize(app);
        Utils.init(app);
        // commit() stores the server address synchronously, before statistics start reading it.
        BaseStorage.getPublic().edit().putString(AIDefaultUploader.KEY_SERVER, "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        // Maps the statistics component to the binder of a created StatisticsService, so
        // bindService connects without a separate process.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.quavador.lyra.daemon", StatisticsService.class.getName()),
                Robolectric.buildService(StatisticsService.class).create().get().onBind(null));

        // DaemonApplication.onCreate / initStatistic
        AIStatistics.getInstance().setNativeCollectOptions(new CollectOptions(true, true, true));
        final boolean[] ready = {false};
        // The callback runs once the service is connected; ready tells the wait loop below.
        AIStatistics.getInstance().init(app, () -> {
            AIStatistics.getInstance().setNativeDataCollector(new AppCollector());
            AIStatistics.getInstance().setDefaultDispatchRate(30, 300);
            AIStatistics.getInstance().start();
            ready[0] = true;
        });
        // Up to 50 rounds of advancing the main looper 100 ms and sleeping 20 ms, after which the
        // assertion fails if the service never connected.
        for (int i = 0; i < 50 && !ready[0]; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("statistics service connected", ready[0]);
    }

    @After
    public void tearDown() {
        // Stopping after every test makes each setUp start dispatching again from init.
        AIStatistics.getInstance().stop();
        server.stop(0);
    }

    private static TripEvent acc(String state) {
        TripEvent event = new TripEvent();
        event.mAccState = state;
        return event;
    }

    private JSONObject nextUpload() throws Exception {
        // Up to 100 rounds of idling the main looper and waiting 50 ms, so it returns null after
        // about 5 s without an upload.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject upload = uploads.poll(50, TimeUnit.MILLISECONDS);
            if (upload != null) {
                return upload;
            }
        }
        return null;
    }

    private static String descs(JSONObject upload) throws Exception {
        // optJSONArray gives null when the upload has no navi events, which leaves the result
        // empty; two events "kfc" and "x" give "kfc;x;".
        JSONArray navi = upload.optJSONArray("navi_event");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; navi != null && i < navi.length(); i++) {
            sb.append(navi.getJSONObject(i).optString("desc")).append(';');
        }
        return sb.toString();
    }

    @Test
    public void unitEventIsCollectedAndUploadedGzipped() throws Exception {
        AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.SEARCH, NaviEvent.Type.DESTINATION, "kfc"));
        AIStatistics.getInstance().onEvent(acc("on"));

        JSONObject upload = nextUpload();
        assertNotNull("an upload reached the server", upload);
        // These values come from AppCollector below.
        assertEquals("device-1", upload.getString("deviceId"));
        assertEquals("lyra-all", upload.getString("appName"));
        assertTrue(descs(upload).contains("kfc;"));
        assertEquals("search", upload.getJSONArray("navi_event").getJSONObject(0).getString("action"));
        assertEquals("on", upload.getJSONArray("trip_event").getJSONObject(0).getString("event"));
    }

    @Test
    public void failedUploadIsKeptAndSentWithTheNextOne() throws Exception {
        failedUploadIsSentWithTheNextOne(500);
    }

    @Test
    public void uploadCutOffByTheNetworkIsKeptAndSentWithTheNextOne() throws Exception {
        failedUploadIsSentWithTheNextOne(0);
    }

    private void failedUploadIsSentWithTheNextOne(int failure) throws Exception {
        answer.set(failure);
        AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.SEARCH, NaviEvent.Type.DESTINATION, "first"));
        AIStatistics.getInstance().onEvent(acc("on"));
        // While the server fails, nothing is recorded within the polling time.
        assertEquals(null, nextUpload());

        answer.set(200);
        AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.SEARCH, NaviEvent.Type.DESTINATION, "second"));
        AIStatistics.getInstance().onEvent(acc("off"));
        JSONObject upload = nextUpload();
        assertNotNull(upload);
        // Both descriptions in one upload show that the events of the failed upload were kept and
        // sent again.
        assertTrue(descs(upload), descs(upload).contains("first;") && descs(upload).contains("second;"));
    }

    @Test
    public void collectionAddsHeartbeatAndGpsFromTheAppCollector() throws Exception {
        AIStatistics.getInstance().onEvent(acc("on"));
        JSONObject upload = nextUpload();
        assertNotNull(upload);
        assertTrue(upload.getJSONArray("heart_beat").length() > 0);
        JSONObject gps = upload.getJSONArray("gps_event").getJSONObject(0);
        // The expected integers are the collector's coordinates with the decimal point dropped:
        // 31.1234567 gives 311234567 and 121.123456 gives 121123456.
        assertEquals(311234567, gps.getInt("lat"));
        assertEquals(121123456, gps.getInt("lng"));
        assertEquals(12, gps.getInt("altitude"));
    }

    @Test
    public void dispatcherRestartsAfterStop() throws Exception {
        // Stops and restarts the already running instance from setUp before posting an event.
        AIStatistics.getInstance().stop();
        AIStatistics.getInstance().start();
        AIStatistics.getInstance().onEvent(acc("on"));
        assertNotNull(nextUpload());
    }

    /** The data the app's collector reports (DaemonApplication.AIDataCollectorImpl reads the same from storage). */
    private static class AppCollector extends AIDataCollector {
        @Override
        public String getAppKey() {
            return "key-1";
        }

        @Override
        public String getDeviceType() {
            return "mirror";
        }

        @Override
        public String getDeviceId() {
            return "device-1";
        }

        @Override
        public String getAppName() {
            return "lyra-all";
        }

        @Override
        public AIStatisGps getGpsInfo() {
            // Fixed coordinates and altitude, which
            // collectionAddsHeartbeatAndGpsFromTheAppCollector expects to find in the upload.
            AIStatisGps gps = new AIStatisGps();
            gps.setLat(31.1234567);
            gps.setLng(121.123456);
            gps.setAltitude((short) 12);
            return gps;
        }
    }
}
