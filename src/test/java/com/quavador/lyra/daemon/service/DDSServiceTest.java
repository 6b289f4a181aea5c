package com.quavador.lyra.daemon.service;

import android.app.Application;
import android.os.Looper;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.library.daemon.DaemonLibrary;
import com.quavador.lyra.daemon.R;
import com.quavador.speech.SpeechEngine;
import com.quavador.util.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: DDSService boots the engine, signs in and announces the voice as ready; a failed sign-in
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

        assertTrue(EngineHost.awaitReady(service));
        assertNotNull(Engine.awaitPublished("local_auth.finish", "success", 1000));
        assertNotNull(Engine.awaitPublished("agent.settings", "\"enable\":true", 5000));
        assertEquals("enable", Engine.awaitPublished("oneshot.ctrl", null, 5000).part(0));
        assertTrue(Engine.calls().contains("/local_vad/setpausetime 300"));
    }

    @Test
    public void failedSignInIsToastedSpokenAndRetried() throws Exception {
        Application app = startApp();
        Engine.setAuthAnswer("failed", "070601", "product not allowed");
        Robolectric.buildService(DDSService.class).create();
        String text = app.getString(R.string.daemon_auth_failed);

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
        assertTrue(Engine.published("local_auth.start").size() >= 2);
        assertTrue(Engine.sticky("voice.ready") == null);
    }
}
