/*
 * Starts the manifest's DaemonApplication under Robolectric and checks what its start leaves
 * behind: the view app launched, a stored view setting, every accessor name resolvable, and a DDS
 * service request. Once that service is created and signed in, the units subscribe their commands.
 * Engine commands then drive the weather, navigation and volume units, checked through a
 * registered view client, broadcasts and the music stream volume. A separate test feeds a GPS fix
 * and advances the looper clock until the statistics environment holds it.
 */
package com.quavador.lyra.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.Looper;

import com.quavador.aidatastorage.keys.AiKeys;
import com.quavador.aistatistics.StatisticsService;
import com.quavador.aistatistics.base.AIBaseStatisticsEnv;
import com.quavador.aistatistics.bean.AIStatisGps;
import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.ipc.binder.BinderPoolInterface;
import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.daemon.service.DDSService;
import com.quavador.uiintegrate.uicontract.weather.AiWeatherUIClientInterface;
import com.quavador.uiintegrate.uicontract.weather.AiWeatherUIServerInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.time.Duration;

/**
 * The program's start: Robolectric creates the manifest's Application (DaemonApplication), which
 * builds every Block and asks for the speech service and the view app; the speech service then
 * boots the engine stand-in and the units answer it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DaemonApplication.class)
public class DaemonApplicationTest {
    /**
     * Every name must give a non-null binder from the pool once the application has started.
     */
    private static final String[] ACCESSORS = {"speech", "speech.pro", "system", "setting", "phone", "media",
            "ui.home", "ui.navi", "ui.phone", "ui.news", "ui.weather", "ui.wiki", "ui.flight", "ui.train", "ui.food",
            "ui.hotel", "ui.oils", "ui.stock", "ui.movie"};

    @After
    public void tearDown() {
        // Releases DDS after each test, including the test that never boots speech.
        EngineHost.shutdown();
    }

    private static BinderPoolInterface accessors() {
        // Creates a new service instance per call, and lookups through it rely on what the
        // application registered at start.
        IBinder pool = Robolectric.buildService(AccessorBinderPoolService.class).create().get().onBind(new Intent());
        return BinderPoolInterface.Stub.asInterface(pool);
    }

    /** Starts the speech service the application asked for and waits for the engine's sign-in. */
    private static Intent bootSpeech(ShadowApplication app) throws Exception {
        Intent dds;
        // Skips other requested services until the DDS action. Running out of started services
        // fails at the null check.
        do {
            dds = app.getNextStartedService();
            assertNotNull("the DDS service was asked for", dds);
        } while (!"com.quavador.action.DDS_SERVICE".equals(dds.getAction()));
        assertEquals("com.quavador.lyra.daemon", dds.getPackage());
        // Resets DDS and Engine's recordings before the service is created, because awaitReady
        // must follow create directly.
        EngineHost.prepare();
        assertTrue(EngineHost.awaitReady(Robolectric.buildService(DDSService.class, dds).create()));
        // the units' speech-ready listeners subscribe their topics on the engine
        await(() -> Engine.isSubscribed("Agent", "command://lyra.weather.result")
                && Engine.isSubscribed("Agent", "command://system.volume.set")
                && Engine.isSubscribed("Agent", "command://com.dorbevan.navi.jump.route"));
        return dds;
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Each round idles the main looper and sleeps 20 ms. The condition must hold within 10 s,
        // or the timed-out assertion fails.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void startBuildsEveryBlockAsksForSpeechAndViewAndUnitsSubscribeWhenReady() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DaemonApplication);
        ShadowApplication shadowApp = shadowOf(app);

        Intent view = shadowApp.getNextStartedActivity();
        assertEquals("com.quavador.lyra.view", view.getComponent().getPackageName());
        assertEquals("com.quavador.lyraview.MainActivity", view.getComponent().getClassName());
        // The start writes view_setting_enable as enable.
        assertEquals("enable", AiKeys.getString("view_setting_enable", null));
        BinderPoolInterface pool = accessors();
        for (String key : ACCESSORS) {
            assertNotNull(key, pool.acquireBinder(key).getBinder());
        }

        bootSpeech(shadowApp);
    }

    @Test
    public void startedUnitsShowWeatherSendNavigationAndSetVolume() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        final List<String> shown = new CopyOnWriteArrayList<>();
        // Registered before speech boots, so there is a view client to show the weather result on.
        AiWeatherUIServerInterface.Stub.asInterface(accessors().acquireBinder("ui.weather").getBinder())
                .registerView("weather", "com.quavador.lyra.view", new AiWeatherUIClientInterface.Stub() {
                    @Override
                    public void showWeather(String json) {
                        shown.add(json);
                    }
                });
        bootSpeech(shadowApp);

        // Today's date goes in both the result and its one forecast entry, and future is sent as a
        // JSON string, not an array.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Engine.command("lyra.weather.result", new JSONObject().put("date", today).put("city", "北京").put("area", "海淀区")
                .put("future", new JSONArray().put(new JSONObject().put("date", today).put("lowTemp", "3")
                        .put("highTemp", "12").put("weather", "晴")).toString()).toString());
        await(() -> !shown.isEmpty());
        // The shown data is an array whose first entry carries the sent area, 海淀区, as its city.
        assertEquals("海淀区", new JSONArray(shown.get(0)).getJSONObject(0).getString("city"));

        JSONObject poi = new JSONObject().put("title", "天安门").put("subTitle", "天安门")
                .put("extra", new JSONObject().put("latitude", "39.908").put("longitude", "116.397"));
        // the map app reports that it is in front
        app.sendBroadcast(new Intent("AUTONAVI_STANDARD_BROADCAST_SEND").putExtra("KEY_TYPE", 10019).putExtra("EXTRA_STATE", 3));
        // The poi goes as a JSON string. The check below waits for a RECV broadcast whose POINAME
        // is the poi title.
        Engine.command("com.dorbevan.navi.jump.route", new JSONObject().put("poi", poi.toString()).put("toEndDialog", 0).toString());
        await(() -> {
            // Walks a copy of the broadcast list, so iteration reads a fixed snapshot.
            for (Intent i : new ArrayList<>(shadowApp.getBroadcastIntents())) {
                if ("AUTONAVI_STANDARD_BROADCAST_RECV".equals(i.getAction()) && "天安门".equals(i.getStringExtra("POINAME"))) {
                    return true;
                }
            }
            return false;
        });

        final AudioManager audio = app.getSystemService(AudioManager.class);
        // absoluteVolume max must bring the music stream to its maximum.
        Engine.command("system.volume.set", "{\"absoluteVolume\":\"max\"}");
        await(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void statisticsOfTheStartedAppReportTheDeviceLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binds the statistics component to the binder of a created StatisticsService, so the
        // app's statistics can connect to it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.quavador.lyra.daemon", StatisticsService.class.getName()),
                Robolectric.buildService(StatisticsService.class).create().get().onBind(null));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAltitude(52);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        // Feeds the fix to the location manager, and the assertions expect the same latitude,
        // altitude and accuracy back.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);

        // the app's statistics bind their service again every 5 s, then take the app's data collector
        AIStatisGps gps = null;
        // Runs up to 50 rounds of 500 ms looper time, 25 s in all, which covers several 5 s
        // rebinds. The loop stops as soon as the GPS info is set.
        for (int i = 0; i < 50 && gps == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
            gps = AIBaseStatisticsEnv.getInstance().getGpsInfo();
        }
        assertNotNull(gps);
        assertEquals(39.9, gps.getLat(), 1e-9);
        assertEquals(52, gps.getAltitude());
        assertEquals(8, gps.getAccuracy());
    }
}
