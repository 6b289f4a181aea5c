/*
 * Runs navigation voice jobs end to end under Robolectric. A loopback HTTP server is started once
 * for the whole class. Before each test, setUp writes a config that points the server URL at that
 * server, simulates a GPS fix, builds the navi block, starts the speech engine and waits until the
 * navi subscriptions exist, then registers a recording UI client across binders. Each test sends
 * input as engine commands, native API calls, router actions or SEND broadcasts. It then polls for
 * RECV broadcasts, spoken text, UI calls or API answers, idling the main looper between checks so
 * that queued work runs.
 */
package com.quavador.unit.navi;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;

import com.quavador.aicommon.AICommon;
import com.quavador.aidatastorage.keys.AiKeys;
import com.quavador.dialog.content.LyraContextImpl;
import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.ipc.RemoteBinders;
import com.quavador.ipc.binder.BinderPoolInterface;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.library.daemon.DaemonLibrary;
import com.quavador.lyra.daemon.service.DDSService;
import com.quavador.router.MaAction;
import com.quavador.router.core.RouterRequestUtil;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.internal.HandlerTask;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.navi.AiNaviUIClientInterface;
import com.quavador.uiintegrate.uicontract.navi.AiNaviUIServerInterface;
import com.quavador.unit.navi.binder.NaviBlock;
import com.quavador.unit.navi.model.AINaviModel;
import com.quavador.unit.navi.model.conf.AIMapConf;
import com.quavador.unit.navi.model.search.poi.AINaviSearchPoi;
import com.quavador.unit.navi.presenter.AINaviPresenter;
import com.quavador.unit.navi.presenter.router.ProviderInit;
import com.quavador.unit.navi.view.AINaviProxyView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The navigation jobs, through the navi Block built as WrapperMain builds it and the
 * engine stand-in. The host sees the broadcasts to Amap Auto, the engine's answers, the spoken
 * text and the calls on the UI app's client registered under "ui.navi". The device stands at
 * 39.9,116.4 in 北京市; the data server (place, traffic) is a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NaviJobsTest.CityGeocoder.class)
public class NaviJobsTest {
    /**
     * RECV is the action the code under test broadcasts to the map app, and awaitRecv filters on
     * it. SEND is the action the map app broadcasts back, which the tests imitate with
     * app.sendBroadcast.
     */
    private static final String RECV = "AUTONAVI_STANDARD_BROADCAST_RECV";
    private static final String SEND = "AUTONAVI_STANDARD_BROADCAST_SEND";

    /**
     * Bound to an ephemeral port in startServer. setUp reads the port back through
     * getAddress().getPort() to build the server URL.
     */
    private static HttpServer server;
    /**
     * Holds each request's path plus its decoded query, in arrival order. It is static and shared
     * by all tests, so tests either clear it first or look only at its last entry. A copy-on-write
     * list lets server threads append while the test thread reads.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();

    private Application app;
    /**
     * Calls recorded by RecordingUi. awaitUi iterates this list while binder calls may still be
     * appending to it, which a copy-on-write list allows.
     */
    private final List<String> ui = new CopyOnWriteArrayList<>();
    /**
     * Set in registerUiClient. placePickedOnScreenIsConfirmedAndNavigated uses it to act as the UI
     * app selecting a list item.
     */
    private AiNaviUIServerInterface uiServer;

    /** The data server: place search filters a small set by keyword, traffic answers by road. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so parallel or repeated runs do not collide.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler covers every path under /lyra/api/, and answer chooses the reply by the
        // path's suffix.
        server.createContext("/lyra/api/", exchange -> {
            // The query is decoded before it is logged, so tests can match Chinese keywords
            // literally, for example "q=天安门".
            String query = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
            requests.add(exchange.getRequestURI().getPath() + "?" + query);
            try {
                reply(exchange, answer(exchange.getRequestURI().getPath(), query));
            } catch (JSONException e) {
                // The HttpHandler signature only allows IOException, so JSON failures are wrapped
                // in one.
                throw new java.io.IOException(e);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * A place request returns the fixed places whose name contains q. For example, q=天安门 matches
     * 天安门 and 天安门广场 but not 颐和园, and q=故宫 matches none, giving an empty result array. coordType
     * depends on the vendor parameter. A traffic request gets a road answer only for the name 长安街.
     * Everything else falls through to the errId object.
     */
    private static String answer(String path, String query) throws JSONException {
        if (path.endsWith("/place")) {
            String[][] places = {{"天安门", "北京市东城区长安街", "39.908", "116.397"},
                    {"天安门广场", "北京市东城区", "39.903", "116.397"}, {"颐和园", "北京市海淀区", "39.999", "116.275"}};
            String q = param(query, "q");
            JSONArray result = new JSONArray();
            for (String[] p : places) {
                // If q is missing, param returns "", and every name contains "", so all three
                // places are returned.
                if (p[0].contains(q)) {
                    result.put(new JSONObject().put("name", p[0]).put("address", p[1]).put("tel", "010-1")
                            .put("location", new JSONObject().put("lat", Double.parseDouble(p[2])).put("lng", Double.parseDouble(p[3]))));
                }
            }
            String coordType = "baidu".equals(param(query, "vendor")) ? "BD09" : "GCJ02";
            return new JSONObject().put("coordType", coordType).put("result", result).toString();
        }
        if (path.endsWith("/traffic") && "长安街".equals(param(query, "name"))) {
            return new JSONObject().put("result", new JSONObject().put("type", "road")
                    .put("description", "长安街东向西行驶缓慢")
                    .put("evaluation", new JSONObject().put("description", "缓慢"))
                    .put("roads", new JSONArray().put(new JSONObject().put("polyline", "116.39,39.90;116.40,39.90").put("status", 2))))
                    .toString();
        }
        // This is still sent with status 200, so callers see an error only in the body.
        return new JSONObject().put("errId", 804).toString();
    }

    /**
     * Returns the value of the first pair whose key equals name exactly. For example, with the
     * query "type=road&name=长安街&city=北京" and name "name" it returns 长安街. The "=" in the prefix
     * keeps a key like "qq" from matching "q". A missing key yields "".
     */
    private static String param(String query, String name) {
        for (String kv : query.split("&")) {
            if (kv.startsWith(name + "=")) {
                return kv.substring(name.length() + 1);
            }
        }
        return "";
    }

    /**
     * The content length must be sent before the body is written, and closing the stream completes
     * the exchange.
     */
    private static void reply(HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    @Before
    public void setUp() throws Exception {
        // Every later step uses this application for its files dir, system services and
        // broadcasts.
        app = EngineHost.prepare();
        File etc = new File(app.getFilesDir(), "etc");
        // mkdirs returns false when the directory already exists, so isDirectory accepts a
        // directory left by an earlier test.
        assertTrue(etc.mkdirs() || etc.isDirectory());
        FileWriter conf = new FileWriter(new File(etc, "config.properties"));
        conf.write("ro_server_url=http://127.0.0.1:" + server.getAddress().getPort() + "/\n"
                + "ro_drive_report_record_mini_time=0\n");
        conf.close();
        // Points the config path property at the directory just written. This is done before
        // DaemonLibrary and AICommon are initialised below.
        ShadowSystemProperties.override("ro.quavador.lyra.conf_path", etc.getPath());

        // what DaemonApplication sets up before WrapperMain
        DaemonLibrary.initialize(app, null, false);
        AICommon.init(app, false);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        // The fix is at 39.9,116.4. Idling the main looper delivers it to anything listening there
        // before the block is built.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        LyraContext context = new LyraContextImpl(app);
        // Model, view and presenter are created fresh and share one LyraContext with the block.
        new NaviBlock().init(context, new AINaviModel(context), new AINaviProxyView(context), new AINaviPresenter(context));
        SpeechEngine.preload();
        // registered after the Block, so its task runs once the navi subscriptions were made
        final CountDownLatch subscribed = new CountDownLatch(1);
        // The listener is added after the block, so its posted task queues behind the block's own
        // speech-ready work. The latch therefore opens only once that work has run.
        SpeechEngine.getInputer().addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                HandlerTask.getInstance().post(new HandlerTask.HandlerRunnable() {
                    @Override
                    public String getName() {
                        return "test-subscribed";
                    }

                    @Override
                    public void run() {
                        subscribed.countDown();
                    }
                });
            }

            @Override
            public void onSpeechRebooted() {
            }
        });
        // awaitReady must succeed before the latch is awaited, because speech-ready fires only
        // after the service is up.
        assertTrue(EngineHost.awaitReady(Robolectric.buildService(DDSService.class).create()));
        // Ten seconds is the limit; a false result fails setUp rather than letting a test hang.
        assertTrue(subscribed.await(10, TimeUnit.SECONDS));
        registerUiClient();
        mapSays(10019, 3);      // Amap Auto is in front, so commands go out at once
        // Broadcasts from setup are dropped so that awaitRecv sees only those a test causes.
        shadowOf(app).clearBroadcastIntents();
        Engine.clear();
    }

    @After
    public void tearDown() {
        // The engine is shut down after every test, so each setUp starts from a fresh engine.
        EngineHost.shutdown();
    }

    /** "navigate to 天安门": Amap Auto is told to drive there; a target a few metres away is only spoken. */
    @Test
    public void navigateToPoiSendsDestinationToAmapAuto() throws Exception {
        // The POI is given by title and coordinates, with toEndDialog 0.
        Engine.command("com.dorbevan.navi.jump.route", poiSlots("天安门", 39.908, 116.397, 0));
        // The test expects a RECV broadcast of key type 10038 that carries LAT, LON and POINAME.
        Intent go = awaitRecv(10038);
        assertNotNull(go);
        assertEquals(39.908, go.getDoubleExtra("LAT", 0), 1e-9);
        assertEquals(116.397, go.getDoubleExtra("LON", 0), 1e-9);
        assertEquals("天安门", go.getStringExtra("POINAME"));

        // Cleared so that the 10038 broadcast from the first command cannot satisfy the second
        // check.
        shadowOf(app).clearBroadcastIntents();
        // 39.90001,116.40001 lies about 1.4 m from the fix at 39.9,116.4. At this latitude
        // 0.00001° is about 1.1 m north and about 0.85 m east.
        Engine.command("com.dorbevan.navi.jump.route", poiSlots("门口", 39.90001, 116.40001, 0));
        assertTrue(spoken("目的地距离太近，无需导航"));
        // awaitRecv gives up after its 3-second window and returns null.
        assertNull(awaitRecv(10038));
    }

    /** A place picked on the UI app's list is confirmed by voice, then Amap Auto drives there. */
    @Test
    public void placePickedOnScreenIsConfirmedAndNavigated() throws Exception {
        // Imitates the UI app choosing list item 0, passing a JSON place with name, latitude and
        // longitude.
        uiServer.onListItemSelected(0, "{\"name\":\"颐和园\",\"latitude\":39.999,\"longitude\":116.275}");
        assertTrue(spoken("即将为您导航到颐和园"));
        Intent go = awaitRecv(10038);
        assertNotNull(go);
        assertEquals("颐和园", go.getStringExtra("POINAME"));
        assertEquals(116.275, go.getDoubleExtra("LON", 0), 1e-9);
        String shown = awaitUi("showRouteDestView");
        // awaitUi returns the whole recorded call, so the POI JSON argument follows the method
        // name.
        assertTrue(ui.toString(), shown != null && shown.contains("\"name\":\"颐和园\""));
    }

    /** Food and hotel hand a chosen place to navigation through the router action "navi". */
    @Test
    public void routerJumpRouteFromFoodNavigates() throws Exception {
        HashMap<String, List<?>> providers = new HashMap<>();
        HashMap<String, List<?>> actions = new HashMap<>();
        // ProviderInit fills both maps keyed by name. The navi action is the first entry under its
        // key.
        ProviderInit.init(providers, actions);
        MaAction navi = (MaAction) actions.get("com.quavador.lyra.daemon_navi").get(0);
        // The request carries a message type, the local jump-route message and the place JSON as
        // data, just as food or hotel would build it.
        navi.invoke(app, RouterRequestUtil.obtain(app).domain("com.quavador.lyra.daemon").provider("navi")
                .data("type", "message").data("message", "com.dorbevan.navi.local.jump.route")
                .data("data", "{\"address\":\"全聚德\",\"lat\":39.95,\"lon\":116.30,\"toEndDialog\":2}")
                .action("navi"));
        Intent go = awaitRecv(10038);
        assertNotNull(go);
        assertEquals("全聚德", go.getStringExtra("POINAME"));
        assertEquals(39.95, go.getDoubleExtra("LAT", 0), 1e-6);
    }

    /** "去颐和园的路线": Amap Auto plans, its two routes are offered, the second is chosen and confirmed. */
    @Test
    public void routePlanOffersMapRoutesAndConfirmsTheChosenOne() throws Exception {
        String endPoi = new JSONObject().put("title", "颐和园").put("extra", new JSONObject()
                .put("latitude", "39.999").put("longitude", "116.275")).toString();
        // This native API call returns only after the map app answers with routes. It therefore
        // runs on its own thread while the test sends the route broadcast and idles the looper.
        FutureTask<String> asked = new FutureTask<>(() -> Engine.nativeApi("com.dorbevan.navi.api.route",
                new JSONObject().put("endPoi", endPoi).toString()));
        new Thread(asked).start();
        Intent plan = awaitRecv(10007);
        assertNotNull(plan);
        assertEquals("颐和园", plan.getStringExtra("EXTRA_DNAME"));
        assertEquals(39.999, plan.getDoubleExtra("EXTRA_DLAT", 0), 1e-9);
        assertNotNull(ui.toString(), awaitUi("showRouteDestView"));

        Thread.sleep(500);      // Amap Auto answers a plan after at least half a second
        JSONObject routes = new JSONObject().put("ToPoiName", "颐和园").put("path_info", new JSONArray()
                .put(new JSONObject().put("method", "推荐").put("time", 1800).put("ditance", 15000))
                .put(new JSONObject().put("method", "躲避拥堵").put("time", 2000).put("ditance", 17000)));
        // Key type 10056 carries the two routes in EXTRA_ROAD_INFO as a JSON string.
        app.sendBroadcast(new Intent(SEND).putExtra("KEY_TYPE", 10056).putExtra("EXTRA_ROAD_INFO", routes.toString()));
        // The main looper must keep running, because the broadcast is handled there before the
        // waiting call can finish.
        while (!asked.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // routeSize is 2 because path_info holds two entries. The raw answer is the failure
        // message.
        assertEquals(asked.get(), 2, new JSONObject(asked.get()).getInt("routeSize"));
        assertNotNull(ui.toString(), awaitUi("showRoutePathSelectGuide 0"));

        // Asks for "路线二". The broadcast that follows is expected to carry EXTRA_CHANGE_ROAD 2.
        nativeApi("com.dorbevan.navi.route.path.select", "{\"route_plan\":\"路线二\"}");
        Intent select = awaitRecv(10055);
        assertNotNull(select);
        assertEquals(2, select.getIntExtra("EXTRA_CHANGE_ROAD", -1));
        Engine.command("com.dorbevan.navi.route.confirm", "{}");
        assertNotNull(awaitRecv(10009));
    }

    /** "set home" from a chosen POI, then "go home" drives to it. */
    @Test
    public void homeSetFromSelectionThenGoHome() throws Exception {
        String home = new JSONArray().put(new JSONObject().put("title", "西山小区").put("subTitle", "海淀区")
                .put("extra", new JSONObject().put("latitude", "39.99").put("longitude", "116.20"))).toString();
        // The first command carries both address_type 家 and a content array holding the POI.
        Engine.command("com.dorbevan.navi.jump.route", new JSONObject().put("address_type", "家").put("content", home)
                .put("toEndDialog", 0).toString());
        assertNotNull(awaitRecv(10038));

        shadowOf(app).clearBroadcastIntents();
        // The second command has no content, so the destination can only come from what the first
        // command stored.
        Engine.command("com.dorbevan.navi.jump.route", "{\"address_type\":\"家\",\"toEndDialog\":0}");
        Intent go = awaitRecv(10038);
        assertNotNull(go);
        assertEquals("西山小区", go.getStringExtra("POINAME"));
        assertEquals(39.99, go.getDoubleExtra("LAT", 0), 1e-9);
    }

    /** Map control by shortcut words: zoom in and night mode reach Amap Auto and are confirmed by voice. */
    @Test
    public void mapControlCommandsReachAmapAuto() throws Exception {
        Engine.command("com.dorbevan.navi.wakeup.map.enlarge", "{}");
        Intent zoom = awaitRecv(10027);
        assertNotNull(zoom);
        assertEquals(1, zoom.getIntExtra("EXTRA_TYPE", -1));
        assertEquals(0, zoom.getIntExtra("EXTRA_OPERA", -1));
        // spoken also idles the main looper, so speech queued there is produced while it waits.
        assertTrue(spoken("已为您放大地图"));

        Engine.command("com.dorbevan.navi.wakeup.map.style.night", "{}");
        Intent night = awaitRecv(10048);
        assertNotNull(night);
        assertEquals(2, night.getIntExtra("EXTRA_DAY_NIGHT_MODE", -1));
        assertTrue(spoken("已切换为夜间模式"));
    }

    /** "导航去天安门": the data server's places are answered, cached and shown; none found is spoken. */
    @Test
    public void destinationSearchIsAnsweredCachedAndShown() throws Exception {
        AIMapConf.getInstance().setMapType(4);      // Baidu navigation: places come from the data server
        // Re-initialised after the map type change, before any search is made.
        AINaviSearchPoi.getInstance().init();
        String answer = nativeApi("com.dorbevan.navi.address.get", "{\"dst_name\":\"天安门\"}");
        assertNotNull(requests + " " + ui, answer);
        assertTrue(answer, answer.contains("天安门广场") && answer.contains("北京市东城区长安街"));
        // The last request must carry the decoded keyword, which shows the search went to the
        // loopback server.
        assertTrue(requests.toString(), requests.get(requests.size() - 1).contains("q=天安门"));
        assertTrue(ui.toString(), ui.contains("showLoadView loading"));

        // Cleared so that an identical second search must complete without any new request
        // reaching the server.
        requests.clear();
        assertNotNull(nativeApi("com.dorbevan.navi.address.get", "{\"dst_name\":\"天安门\"}"));
        assertEquals("answered from the cache", 0, requests.size());

        // nothing found: the failure is spoken and the dialog ends
        new Thread(() -> {
            try {
                Engine.nativeApi("com.dorbevan.navi.address.get", "{\"dst_name\":\"故宫\"}");
            } catch (InterruptedException ignored) {
            }
        }).start();
        assertTrue(spoken("网络异常，搜索失败，请稍后再试"));
    }

    /** "导航去故宫": a place search that fails is still answered, with an empty list, and the loading view ends. */
    @Test
    public void failedDestinationSearchIsAnswered() throws Exception {
        AIMapConf.getInstance().setMapType(4);      // Baidu navigation: places come from the data server
        AINaviSearchPoi.getInstance().init();
        String answer = nativeApi("com.dorbevan.navi.address.get", "{\"dst_name\":\"故宫\"}");
        assertNotNull(requests + " " + ui, answer);
        // The server's place list for 故宫 is empty, so the content array has length 0.
        assertEquals(0, new JSONObject(answer).getJSONArray("content").length());
        assertNotNull(ui.toString(), awaitUi("showLoadView failed"));
    }

    /** The map the user chose, here the installed Baidu navigation, is still the map in use after a restart. */
    @Test
    public void chosenMapIsKeptAfterRestart() throws Exception {
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.navi";
        baidu.applicationInfo = new ApplicationInfo();
        baidu.applicationInfo.packageName = baidu.packageName;
        // Installing a package with this name makes the chosen map app present on the device
        // before the model starts again.
        shadowOf(app.getPackageManager()).installPackage(baidu);
        AIMapConf.getInstance().setMapType(4);

        // A new model on a fresh context imitates a restart. The map type must still read 4
        // afterwards.
        new AINaviModel(new LyraContextImpl(app)).init();      // the navi model starts again
        assertEquals(4, AIMapConf.getInstance().getMapType());
    }

    /** "长安街堵不堵": the traffic server's road state is shown and its text returned. */
    @Test
    public void roadTrafficIsShownFromTrafficServer() throws Exception {
        String answer = nativeApi("com.dorbevan.traffic.poi.get", "{\"queryType\":\"dest\",\"road_name\":\"长安街\"}");
        assertNotNull(requests + " " + ui, answer);
        assertTrue(answer, answer.contains("长安街东向西行驶缓慢"));
        // The city parameter is checked with contains, so "city=北京" also matches a longer city
        // value such as 北京市.
        assertTrue(requests.toString(), requests.get(requests.size() - 1).contains("type=road&name=长安街&city=北京"));
        String shown = awaitUi("showTrafficView");
        assertNotNull(ui.toString(), shown);
        // The method name and one space are stripped, leaving the JSON argument passed to
        // showTrafficView.
        JSONObject road = new JSONObject(shown.substring("showTrafficView ".length()));
        assertEquals("road", road.getString("type"));
        assertEquals(2, road.getJSONArray("lstOfRcInfos").getJSONObject(0).getInt("status"));
    }

    /** Amap Auto reports its start, navigation start and end: state queries, running app, wake words, prompt item and status follow. */
    @Test
    public void mapNavigationStartAndEndFollowTheMap() throws Exception {
        mapSays(10019, 0);      // Amap Auto started: it is asked for its map, navigation and route state
        List<Integer> asked = new ArrayList<>();
        // Collects EXTRA_REQUEST_AUTO_STATE from every RECV broadcast of key type 12404. The check
        // ignores order and any other broadcasts.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (RECV.equals(i.getAction()) && i.getIntExtra("KEY_TYPE", -1) == 12404) {
                asked.add(i.getIntExtra("EXTRA_REQUEST_AUTO_STATE", -1));
            }
        }
        assertTrue(asked.toString(), asked.containsAll(Arrays.asList(0, 1, 2)));

        mapSays(10019, 8);
        assertNotNull(ui.toString(), awaitUi("addPromptItem"));
        // awaitPublished waits up to 5 seconds for a message on the topic whose text contains the
        // given substring.
        assertNotNull(Engine.awaitPublished("upload.device", "\"backrunning\":\"navi\"", 5000));
        assertNotNull(Engine.awaitPublished("command://sys.action.update_cmdword", "navi.wakeup.navi.overview", 5000));
        String status = nativeApi("com.dorbevan.navi.status.query", "{}");
        assertEquals(status, "true", new JSONObject(status).getString("isInNavi"));

        mapSays(10019, 9);
        assertNotNull(ui.toString(), awaitUi("removePromptItem"));
        status = nativeApi("com.dorbevan.navi.status.query", "{}");
        assertEquals(status, "false", new JSONObject(status).getString("isInNavi"));
    }

    /** With trip reports on, a navigation that ends is kept in DriveReportProvider and its track is triggered. */
    @Test
    public void endedNavigationIsReportedAsTrip() throws Exception {
        // The setting is switched on before navigation starts.
        AiKeys.setInt("setting_int_key_drive_report", 1);
        mapSays(10019, 8);
        app.sendBroadcast(new Intent(SEND).putExtra("KEY_TYPE", 10001).putExtra("ROUTE_REMAIN_DIS", 500)
                .putExtra("ROUTE_REMAIN_TIME", 60));
        // A short pause so the start and end of the trip fall at different times.
        Thread.sleep(10);
        mapSays(10019, 9);

        assertNotNull(Engine.awaitPublished("input.intent", "行程轨迹", 5000));
        // Queries the provider with the selection "key_query_list_report" and the argument "0".
        // The "data" column holds a JSON array of reports, and exactly one is expected.
        Cursor trips = app.getContentResolver().query(Uri.parse("content://com.quavador.navi.DriveReportProvider"),
                null, "key_query_list_report", new String[]{"0"}, null);
        assertNotNull(trips);
        assertTrue(trips.moveToFirst());
        JSONArray reports = new JSONArray(trips.getString(trips.getColumnIndex("data")));
        trips.close();
        assertEquals(1, reports.length());
        assertTrue(reports.getJSONObject(0).getString("driveBehaviorJson"), reports.getJSONObject(0)
                .getString("driveBehaviorJson").contains("navi_end"));
    }

    /** "where am I", "how far is it": spoken from the location fix and from Amap Auto's guide info. */
    @Test
    public void locationAndRemainingDistanceAreSpoken() throws Exception {
        Engine.command("com.dorbevan.navi.mylocation.query", "{}");
        // The address comes from CityGeocoder's fixed address line.
        assertTrue(spoken("您当前在北京市东城区东长安街"));
        Engine.command("com.dorbevan.navi.remaining.distance", "{}");
        // No navigation has started yet in this test, so the remaining-distance query must be
        // refused.
        assertTrue(spoken("当前没有在导航，无法查询剩余距离"));

        mapSays(10019, 8);
        // 12500 m ÷ 1000 = 12.5 km, which is the figure expected in the spoken text.
        app.sendBroadcast(new Intent(SEND).putExtra("KEY_TYPE", 10001).putExtra("ROUTE_REMAIN_DIS", 12500)
                .putExtra("ROUTE_REMAIN_TIME", 1800));
        // Idling delivers the guide info broadcast before the distance is queried.
        shadowOf(Looper.getMainLooper()).idle();
        Engine.command("com.dorbevan.navi.remaining.distance", "{}");
        assertTrue(Engine.spoken().toString(), spoken("距离目的地还有12.5公里"));
    }

    /**
     * The POI is nested as a JSON string, not an object, and its coordinates are strings. For
     * example, poiSlots("天安门", 39.908, 116.397, 0) gives
     * {"poi":"{\"title\":\"天安门\",...}","toEndDialog":0}.
     */
    private static String poiSlots(String name, double lat, double lon, int toEndDialog) throws Exception {
        JSONObject poi = new JSONObject().put("title", name).put("subTitle", name)
                .put("extra", new JSONObject().put("latitude", String.valueOf(lat)).put("longitude", String.valueOf(lon)));
        return new JSONObject().put("poi", poi.toString()).put("toEndDialog", toEndDialog).toString();
    }

    /** The UI app binds the accessor pool, takes "ui.navi" and registers its client, both across binders. */
    private void registerUiClient() throws Exception {
        // Binds the accessor pool service as the UI app would, through onBind with an intent
        // naming the service.
        IBinder pool = Robolectric.buildService(AccessorBinderPoolService.class).create().get()
                .onBind(new Intent().setComponent(new ComponentName(app, AccessorBinderPoolService.class)));
        IBinder navi = BinderPoolInterface.Stub.asInterface(RemoteBinders.remote(pool)).acquireBinder("ui.navi").getBinder();
        // The client and both server interfaces are passed through RemoteBinders.remote before
        // asInterface, so every call crosses that wrapping.
        AiNaviUIClientInterface client = AiNaviUIClientInterface.Stub.asInterface(RemoteBinders.remote(new RecordingUi()));
        uiServer = AiNaviUIServerInterface.Stub.asInterface(RemoteBinders.remote(navi));
        uiServer.registerView("navi", "com.quavador.lyra.view", client);
        // Idling lets any main-looper work triggered by registration finish before tests start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The UI app's navigation client: records each call as "method arg...". */
    private class RecordingUi extends AiNaviUIClientInterface.Stub {
        /**
         * Joins the method and its arguments with single spaces. For example,
         * showRoutePathSelectGuide(0) becomes "showRoutePathSelectGuide 0", and a call with no
         * arguments records only the method name.
         */
        private void call(String method, Object... args) {
            StringBuilder call = new StringBuilder(method);
            for (Object arg : args) {
                call.append(' ').append(arg);
            }
            ui.add(call.toString());
        }

        @Override public void jumpNaviIni() { call("jumpNaviIni"); }
        @Override public void showLoadView(String operate) { call("showLoadView", operate); }
        @Override public void showSearchResultView(String searchResult) { call("showSearchResultView", searchResult); }
        @Override public void onListDataUpdate(String searchResult) { call("onListDataUpdate", searchResult); }
        @Override public void showRouteDestView(String poi) { call("showRouteDestView", poi); }
        @Override public void showRoutePathSelectGuide(int strategy) { call("showRoutePathSelectGuide", strategy); }
        @Override public void dismissRoutePathSelectGuide() { call("dismissRoutePathSelectGuide"); }
        @Override public void dealRouteCodeDownTask(String operate) { call("dealRouteCodeDownTask", operate); }
        @Override public void showTrafficView(String roadCondition) { call("showTrafficView", roadCondition); }
        @Override public void showGotoPointTrafficView(String poi) { call("showGotoPointTrafficView", poi); }
        @Override public void showCommonSiteGuide(String type, String address) { call("showCommonSiteGuide", type, address); }
        @Override public void showNaviNotification(String notification) { call("showNaviNotification", notification); }
        @Override public void dismissNaviNotification(int type) { call("dismissNaviNotification", type); }
        @Override public void addPromptItem() { call("addPromptItem"); }
        @Override public void removePromptItem() { call("removePromptItem"); }
        @Override public void dismissParkRecommendView() { call("dismissParkRecommendView"); }
        @Override public void showStartedNaviGuideTips(List<String> tips, String data) { call("showStartedNaviGuideTips", tips, data); }
        @Override public void dismissStartedNaviGuideTips() { call("dismissStartedNaviGuideTips"); }
        @Override public void showDriveTrack(String method) { call("showDriveTrack", method); }
        @Override public void onQueryNaviReportKeyResult(String status) { call("onQueryNaviReportKeyResult", status); }
        @Override public void showGroupBuyView(String data) { call("showGroupBuyView", data); }
    }

    /**
     * Sends a SEND broadcast with KEY_TYPE and EXTRA_STATE. Idling the main looper runs the
     * receivers before this returns, so the effects are visible at once.
     */
    private void mapSays(int keyType, int state) {
        app.sendBroadcast(new Intent(SEND).putExtra("KEY_TYPE", keyType).putExtra("EXTRA_STATE", state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 3 seconds and returns the oldest matching broadcast, or null. Because the
     * oldest match wins, tests clear broadcasts before expecting a second one of the same key
     * type. Each pass copies the list before iterating it.
     */
    private Intent awaitRecv(int keyType) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
                if (RECV.equals(i.getAction()) && i.getIntExtra("KEY_TYPE", -1) == keyType) {
                    return i;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The engine's native API call, while the main looper runs (the network answers arrive there). */
    private String nativeApi(final String api, final String json) throws Exception {
        // The call has no timeout; the loop runs until the task finishes. get returns the answer
        // or rethrows a failure wrapped in ExecutionException.
        FutureTask<String> call = new FutureTask<>(() -> Engine.nativeApi(api, json));
        new Thread(call).start();
        while (!call.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return call.get();
    }

    /**
     * Waits up to 5 seconds. Each pass idles the main looper and then lets awaitSpoken wait up to
     * 20 ms for the text.
     */
    private boolean spoken(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Engine.awaitSpoken(text, 20)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits up to 5 seconds and returns the earliest recorded call for the method, or null.
     * Matching the exact name, or the name plus a space, keeps "showLoadView" from matching
     * another method that only starts with it.
     */
    private String awaitUi(String method) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String call : ui) {
                if (call.equals(method) || call.startsWith(method + " ")) {
                    return call;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The platform geocoder of the device: every fix lies in 北京市东城区. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setCountryName("中国");
            address.setAdminArea("北京市");
            address.setLocality("北京市");
            address.setSubLocality("东城区");
            address.setAddressLine(0, "北京市东城区东长安街");
            return Arrays.asList(address);
        }
    }
}
