/*
 * Tests that a remote media client which gains control receives the engine's music, radio and
 * app-open commands, and that after it releases control commands go to the default music app
 * again. setUp boots the host before each test and tearDown shuts the engine down after it. The
 * test creates AccessorBinderPoolService in-process, acquires the "media" binder from its pool and
 * registers a recording client. It then sends commands and checks which callbacks fire with which
 * arguments. Each command is awaited before the next one is sent, because the client keeps only
 * the arguments of its latest call.
 */
package com.quavador.media;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.integrate.contract.business.media.MediaCallbackInterface;
import com.quavador.integrate.contract.business.media.MediaServerInterface;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.ipc.RemoteBinders;
import com.quavador.ipc.binder.BinderPoolInterface;
import com.quavador.ipc.service.AccessorBinderPoolService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zenrevik.autosdk.api.PlayState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.quavador.media.MediaHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a third-party player takes over music and radio through the "media" accessor, and gives control back.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTakeoverTest {

    @Before
    public void setUp() throws Exception {
        // A fresh RecordingRadio each time; this class never reads its calls.
        MediaHost.boot(new MediaHost.RecordingRadio());
    }

    @After
    public void tearDown() {
        // Pairs with the boot in setUp so each test ends the engine it started.
        EngineHost.shutdown();
    }

    /** A remote client that gains control through the "media" accessor gets the commands until it gives control back. */
    @Test
    public void thirdPartyClientTakesOverThroughMediaAccessorAndGivesItBack() throws Exception {
        // The service is created and bound directly, with an intent naming its own component.
        IBinder pool = Robolectric.buildService(AccessorBinderPoolService.class).create().get()
                .onBind(new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), AccessorBinderPoolService.class)));
        // acquireBinder("media") picks the media accessor's binder out of the pool.
        IBinder media = BinderPoolInterface.Stub.asInterface(RemoteBinders.remote(pool))
                .acquireBinder("media").getBinder();
        MediaServerInterface server = MediaServerInterface.Stub.asInterface(RemoteBinders.remote(media));
        RecordingMediaClient client = new RecordingMediaClient();
        // Registration under "media" has to come before gainControl.
        server.registerCallback("media", "com.example.player", client);
        // gainControl(true) must return true, or the commands below would not be routed to the
        // client.
        assertTrue(server.gainControl(true));

        Engine.command("com.dorbevan.music.play", "{}");
        assertTrue(client.await("onPlay"));
        Engine.command("com.dorbevan.music.fm.searchAndPlay", "{\"category\":\"相声\"}");
        assertTrue(client.await("onNetFmPlay"));
        // The assertion message is lastArgs itself, so a failure shows the JSON the client
        // actually received.
        assertTrue(client.lastArgs, client.lastArgs.contains("相声"));
        Engine.command("com.media.kw.open", "{}");
        assertTrue(client.await("onAppOpen"));
        // onAppOpen records pkg + "|" + name, so the expected value is the installed package
        // joined to "kuwoMusic".
        assertEquals(KUWO + "|kuwoMusic", client.lastArgs);

        // giving control back: the next command reaches Kuwo again, not the client
        assertTrue(server.gainControl(false));
        Engine.command("com.dorbevan.music.next", "{}");
        // After release, "next" reaches the music app as a MEDIA_BUTTON broadcast whose EXTRA is
        // the STATE_NEXT play state.
        assertNotNull(awaitBroadcast(KW_ACTION + "MEDIA_BUTTON", PlayState.STATE_NEXT.getPlayState()));
        // Checked only after the broadcast has arrived, so the command has already been dispatched
        // by then.
        assertFalse(client.calls.contains("onNext"));
    }

    /** A remote media player registered under "media": records the calls it gets. */
    private static class RecordingMediaClient extends MediaCallbackInterface.Stub {
        /**
         * Names are appended in arrival order; lastArgs is volatile so the test thread sees the
         * latest write from the binder thread.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        volatile String lastArgs = "";

        /**
         * Checks before idling, so a call that was already recorded returns at once; otherwise
         * polls for up to 5000 ms.
         */
        boolean await(String call) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end) {
                if (calls.contains(call)) {
                    return true;
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return false;
        }

        /**
         * lastArgs is written before the name is added, so once await sees the name, that call's
         * arguments are already stored. Every callback answers UNTREATED.
         */
        private ControlResponse record(String call, String args) {
            lastArgs = args;
            calls.add(call);
            return ControlResponse.UNTREATED;
        }

        @Override public ControlResponse onPause() { return record("onPause", ""); }
        @Override public ControlResponse onPlay() { return record("onPlay", ""); }
        @Override public ControlResponse onPrevious() { return record("onPrevious", ""); }
        @Override public ControlResponse onNext() { return record("onNext", ""); }
        @Override public ControlResponse onMusicPlay(String json) { return record("onMusicPlay", json); }
        @Override public ControlResponse onMusicOpen() { return record("onMusicOpen", ""); }
        @Override public ControlResponse onMusicExit() { return record("onMusicExit", ""); }
        @Override public ControlResponse onNetFmPlay(String json) { return record("onNetFmPlay", json); }
        @Override public ControlResponse onNetFmOpen() { return record("onNetFmOpen", ""); }
        @Override public ControlResponse onNetFmExit() { return record("onNetFmExit", ""); }
        @Override public ControlResponse onCollect() { return record("onCollect", ""); }
        @Override public ControlResponse onUnCollect() { return record("onUnCollect", ""); }
        @Override public ControlResponse onRandom() { return record("onRandom", ""); }
        /**
         * Two-argument callbacks are joined with "|", e.g. onListPlay("a", "true") stores
         * "a|true".
         */
        @Override public ControlResponse onListPlay(String appName, String isProgram) { return record("onListPlay", appName + "|" + isProgram); }
        @Override public ControlResponse onPlayModeRandom() { return record("onPlayModeRandom", ""); }
        @Override public ControlResponse onPlayModeSet(String type) { return record("onPlayModeSet", type); }
        @Override public ControlResponse onAppOpen(String pkg, String name) { return record("onAppOpen", pkg + "|" + name); }
        @Override public ControlResponse onAppExit(String pkg, String name) { return record("onAppExit", pkg + "|" + name); }
        @Override public ControlResponse onLocalFilePlay(String filePath) { return record("onLocalFilePlay", filePath); }
    }
}
