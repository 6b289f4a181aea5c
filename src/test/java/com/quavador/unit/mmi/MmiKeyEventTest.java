package com.quavador.unit.mmi;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;

import com.quavador.dialog.content.LyraContextImpl;
import com.quavador.dui.standin.EngineHost;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy;
import com.quavador.integrate.contract.system.mmi.bean.MmiKeyEvent;
import com.quavador.ipc.RemoteBinders;
import com.quavador.ipc.binder.BinderPoolInterface;
import com.quavador.ipc.internal.InternalCommService;
import com.quavador.ipc.internal.config.InternalCommApi;
import com.quavador.mmi.sdk.common.mmi.MmiClientnterface;
import com.quavador.mmi.sdk.common.mmi.MmiServerInterface;
import com.quavador.speech.SpeechBoot;
import com.quavador.speech.SpeechEngine;
import com.quavador.unit.mmi.dispatch.MmiEventDispatcherUnit;
import com.quavador.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The MMI unit as WrapperMain builds it (MmiEventDispatcherUnit), on the booted engine stand-in:
 * key events injected over the "mmi" binder and the toggle broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class MmiKeyEventTest {
    /**
     * The Robolectric application, kept so a test can send the toggle broadcast.
     */
    private Application app;

    /** A key event client as another app registers it; records the key codes it gets. */
    private static class RecordingClient extends MmiClientnterface.Stub {
        /**
         * A copy-on-write list, so the test thread can read it without locking whichever thread
         * delivers the keys.
         */
        final List<Integer> keys = new CopyOnWriteArrayList<>();

        @Override
        public void onKeyEvent(KeyEventInfo keyEventInfo) {
            // Only the key code is kept, taken from the event rebuilt by toMmiKeyEvent.
            keys.add(keyEventInfo.toMmiKeyEvent().getKeyCode());
        }
    }

    @Before
    public void setUp() throws Exception {
        SpeechBoot.boot();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        new MmiEventDispatcherUnit(new LyraContextImpl(app));
    }

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    /** The "mmi" server as a client app gets it: from the bound InternalCommService, over Parcels. */
    private static MmiServerInterface mmiServer() throws Exception {
        // Creates the service and binds it with the common comm action to get the binder pool.
        IBinder pool = Robolectric.buildService(InternalCommService.class).create().get()
                .onBind(new Intent(InternalCommApi.Action.COMMON_COMM_SERVICE));
        // Asks the pool for the binder registered under "mmi".
        IBinder mmi = BinderPoolInterface.Stub.asInterface(RemoteBinders.remote(pool)).acquireBinder("mmi").getBinder();
        return MmiServerInterface.Stub.asInterface(RemoteBinders.remote(mmi));
    }

    /**
     * A strategy with background delivery turned on; every other field keeps its KeyEventStrategy
     * default.
     */
    private static KeyEventStrategy background() {
        KeyEventStrategy strategy = new KeyEventStrategy();
        strategy.setBackgroundEnable(true);
        return strategy;
    }

    @Test
    public void keyInjectedThroughMmiBinderReachesRegisteredClientOnce() throws Exception {
        MmiServerInterface server = mmiServer();
        RecordingClient client = new RecordingClient();
        RecordingClient second = new RecordingClient();
        assertTrue(server.registerMmiEventListener("mmi.keyevent", "com.test.keys", client, background()));
        // the package is registered already: the second client is refused, the first one kept
        assertFalse(server.registerMmiEventListener("mmi.keyevent", "com.test.keys", second, background()));

        assertTrue(server.dispatchKeyEvent(new KeyEventInfo(new MmiKeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT))));

        // Exactly one delivery, to the first client only.
        assertEquals(1, client.keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, (int) client.keys.get(0));
        assertTrue(second.keys.isEmpty());

        // The same background strategy, but disabled; after the update the next dispatch must not
        // reach the client, so the count stays at 1.
        KeyEventStrategy off = background();
        off.setEnable(false);
        server.updateListenStrategy("mmi.keyevent", "com.test.keys", off);
        server.dispatchKeyEvent(new KeyEventInfo(new MmiKeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        assertEquals(1, client.keys.size());
    }

    @Test
    public void clientWithoutListenStrategyBreaksNeitherRegistrationNorTheOtherClient() throws Exception {
        MmiServerInterface server = mmiServer();
        RecordingClient client = new RecordingClient();
        RecordingClient plain = new RecordingClient();
        assertTrue(server.registerMmiEventListener("mmi.keyevent", "com.test.keys", client, background()));
        // A null strategy must still register, and the client that has a strategy must still get
        // exactly one key.
        assertTrue(server.registerMmiEventListener("mmi.keyevent", "com.test.plain", plain, null));

        server.dispatchKeyEvent(new KeyEventInfo(new MmiKeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        assertEquals(1, client.keys.size());
        // Unregistering must also succeed for the client registered with the null strategy.
        assertTrue(server.unregisterMmiEventListener("mmi.keyevent", "com.test.plain", plain));
    }

    @Test
    public void wakeKeyTogglesTheDialogAndToggleBroadcastTogglesItOnce() throws Exception {
        MmiServerInterface server = mmiServer();
        // A down and then an up of key 1001 must leave the inputer awakened.
        server.dispatchKeyEvent(new KeyEventInfo(new MmiKeyEvent(KeyEvent.ACTION_DOWN, 1001)));
        server.dispatchKeyEvent(new KeyEventInfo(new MmiKeyEvent(KeyEvent.ACTION_UP, 1001)));
        awaitAwakened(true);

        // DaemonReceiver toggles on the broadcast; the key injected for it (1002) goes to the key
        // clients, not to the inputer, so the dialog is toggled once
        RecordingClient client = new RecordingClient();
        server.registerMmiEventListener("mmi.keyevent", "com.test.keys", client, background());
        app.sendBroadcast(new Intent("com.quavador.lyra.action.TOGGLE_SPEECH"));
        // Idling the main looper delivers the broadcast to its receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(client.keys.contains(1002));
        awaitAwakened(false);
    }

    private static void awaitAwakened(final boolean awakened) throws Exception {
        // Polls through SpeechBoot.awaitTrue until the inputer's awakened flag equals the expected
        // value.
        SpeechBoot.awaitTrue(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SpeechEngine.getInputer().isSpeechAwakened() == awakened;
            }
        });
    }
}
