/*
 * Checks what DDSService does on boot and after it, through what Engine and Robolectric's shadows
 * record: the foreground notification, the sign-in and settings messages, TTS listener callbacks
 * and a rejected sign-in. startApp must run before a service is built, since it prepares
 * EngineHost and the shared libraries; tearDown shuts EngineHost down after each test.
 * PlayRecorder keeps one listener's calls in order for the test thread to poll.
 */
package com.quavador.lyra.daemon.service;

import android.app.Application;
import android.app.Notification;
import android.os.Looper;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.library.daemon.DaemonLibrary;
import com.quavador.lyra.daemon.R;
import com.quavador.speech.SpeechEngine;
import com.quavador.util.Utils;

import com.quavador.integrate.contract.speech.listener.OnTtsPlayListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * DDSService boots the engine, signs in and announces the voice as ready; a failed sign-in
 * is shown, spoken and retried.
 */
@RunWith(RobolectricTestRunner.class)
public class DDSServiceTest {

    /**
     * What DaemonApplication.onCreate sets up before it starts DDSService (when the test
     * application is not DaemonApplication itself).
     */
    static Application startApp() {
        Application app = EngineHost.prepare();
        // The library setup runs only while DaemonLibrary has no context; the prepared app is
        // returned so a test can read its strings.
        if (DaemonLibrary.getContext() == null) {
            BaseStorage.initialize(app);
            Utils.init(app);
            DaemonLibrary.initialize(app, null, false);
            SpeechEngine.preload();
        }
        return app;
    }

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    @Test
    public void bootSignsInAndAnnouncesVoiceReadyWithWakeUpOn() throws Exception {
        startApp();
        ServiceController<DDSService> service = Robolectric.buildService(DDSService.class).create();

        // Only create runs here; the foreground notification is read once awaitReady reports the
        // engine up.
        assertTrue(EngineHost.awaitReady(service));
        Notification running = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.voice_running),
                running.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(running.getChannelId());
        // The waits allow 1 s for the sign-in result and 5 s each for the settings and oneshot
        // messages; the pause time of 300 is then looked up among Engine's recorded calls.
        assertNotNull(Engine.awaitPublished("local_auth.finish", "success", 1000));
        assertNotNull(Engine.awaitPublished("agent.settings", "\"enable\":true", 5000));
        assertEquals("enable", Engine.awaitPublished("oneshot.ctrl", null, 5000).part(0));
        assertTrue(Engine.calls().contains("/local_vad/setpausetime 300"));
    }

    /**
     * Records the calls of one TTS listener.
     */
    static class PlayRecorder implements OnTtsPlayListener {
        /**
         * A copy-on-write list lets await and the final compare read while callbacks append.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        @Override
        public void onPlayBeginning(String id) {
            calls.add("begin " + id);
        }

        @Override
        public void onPlayEnd(String id, int reason) {
            calls.add("end " + id + " " + reason);
        }

        @Override
        public void onPlayError(String id, String errorInfo) {
            calls.add("error " + id + " " + errorInfo);
        }

        /**
         * Polls every 10 ms for up to 5 s and returns whether the exact call string arrived,
         * leaving the assertion to the caller.
         */
        boolean await(String call) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (!calls.contains(call) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            return calls.contains(call);
        }
    }

    @Test
    public void spokenTextBeginsAndEndsOnce() throws Exception {
        startApp();
        assertTrue(EngineHost.awaitReady(Robolectric.buildService(DDSService.class).create()));
        PlayRecorder listener = new PlayRecorder();

        String id = SpeechEngine.getTtsEngine().speak("前方路口右转", listener);

        assertTrue(listener.await("end " + id + " 0"));
        // After the end arrives, 300 ms give a duplicate begin or end time to show up, so the
        // compare proves each came once.
        Thread.sleep(300);
        assertEquals(Arrays.asList("begin " + id, "end " + id + " 0"), listener.calls);
        assertEquals(Collections.singletonList("前方路口右转"), Engine.spoken());
    }

    @Test
    public void shutUpEndsPlayingText() throws Exception {
        startApp();
        assertTrue(EngineHost.awaitReady(Robolectric.buildService(DDSService.class).create()));
        // Held speech keeps the text playing, so shutUp lands between begin and end; the end must
        // then carry reason 1, not the 0 of a finished text.
        Engine.holdSpeech(true);
        PlayRecorder listener = new PlayRecorder();

        String id = SpeechEngine.getTtsEngine().speak("正在为您播放新闻", listener);
        assertTrue(listener.await("begin " + id));
        SpeechEngine.getTtsEngine().shutUp(id);

        assertTrue(listener.await("end " + id + " 1"));
    }

    @Test
    public void failedSignInIsToastedSpokenAndRetried() throws Exception {
        Application app = startApp();
        // Engine answers the next sign-in with this failure.
        Engine.setAuthAnswer("failed", "070601", "product not allowed");
        Robolectric.buildService(DDSService.class).create();
        String text = app.getString(R.string.daemon_auth_failed);

        // One 10 s deadline covers both loops: this one idles the main looper so the toast can be
        // posted, the retry loop below only sleeps.
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertTrue(Engine.awaitSpoken(text, 5000));
        while (Engine.published("local_auth.start").size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // A second local_auth.start shows the retry, and voice.ready must not be sticky since no
        // sign-in succeeded.
        assertTrue(Engine.published("local_auth.start").size() >= 2);
        assertTrue(Engine.sticky("voice.ready") == null);
    }
}
