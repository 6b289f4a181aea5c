/*
 * Checks that a binder added to InternalCommService under a name reaches a client that acquires
 * it. It also checks that calls made before the connection is up are neither lost nor repeated.
 * RecordingServer records calls, and RecordingClient sends straight to it once connected, or
 * otherwise through the unprepared-call strategy. The test makes one call on the main thread and
 * one on a worker, then pumps the main looper until the connection forms. Last, it checks that a
 * key click through MmiControlManager reaches the mmi dispatcher's listener.
 */
package com.quavador.ipc.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.quavador.ipc.binder.BinderDetector;
import com.quavador.ipc.callable.DelayCallable;
import com.quavador.ipc.internal.binder.AbsInternalMaintainer;
import com.quavador.ipc.internal.binder.InternalBinderPoolHolder;
import com.quavador.ipc.internal.binder.InternalCommManager;
import com.quavador.ipc.internal.config.InternalCommApi;
import com.quavador.integrate.contract.system.mmi.bean.MmiKeyEvent;
import com.quavador.integrate.contract.system.mmi.listener.OnKeyEventListener;
import com.quavador.ipc.strategy.BlockFirstUnpreparedInvokeStrategy;
import com.quavador.mmi.sdk.MmiControlManager;
import com.quavador.unit.mmi.dispatch.MmiEventDispatcher;
import com.quavador.unit.mmi.dispatch.server.MmiEventServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InternalCommServiceTest {

    /** A server some unit adds to InternalCommService; records the calls it gets. */
    static class RecordingServer extends Binder implements IInterface {
        /**
         * Synchronized because the main thread and the worker can both add to it.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * Its client, kept by AbsInternalMaintainer as MmiControlManager is (whose stand-in for the
     * unbound server drops calls instead of keeping them).
     */
    static class RecordingClient extends AbsInternalMaintainer {
        /**
         * Stays null until onServerBinder sees a live binder, and registerClient reports false
         * while it is null.
         */
        private RecordingServer server;

        RecordingClient() {
            super(new BlockFirstUnpreparedInvokeStrategy(), "RecordingClient");
        }

        /**
         * When connected, the call is recorded at once and add returns true. Otherwise the
         * strategy decides: the test shows a main-thread call gets false and is made later, while
         * a worker call waits and then gets true.
         */
        boolean send(final String call) {
            if (canInvokeRemoteCall()) {
                return server.calls.add(call);
            }
            return dealWithUnpreparedCase(new DelayCallable<Boolean>() {
                @Override
                public Boolean call() {
                    // The retry runs send again, so it checks the connection anew rather than
                    // recording directly.
                    return send(call);
                }

                @Override
                public Boolean getEmptyValue() {
                    return false;
                }
            });
        }

        @Override
        protected String getBindProtocolName() {
            return "recorder";
        }

        @Override
        protected void onServerBinder() {
            serviceBinder = acquireResponse.getBinder();
            isAssemble = isAssemble(acquireResponse.getResponseCode());
            // The cast holds because the pool is bound in-process with no remote wrapper, so it
            // hands back the very RecordingServer added under recorder.
            if (BinderDetector.isBinderAlive(serviceBinder)) {
                server = (RecordingServer) serviceBinder;
            }
        }

        @Override
        protected IInterface getIInterface() {
            return server;
        }

        @Override
        protected boolean registerClient() {
            return server != null && server.calls.add("register");
        }
    }

    /**
     * The "mmi" binder the mmi unit adds is acquired by MmiControlManager, so injected keys reach
     * the unit's dispatcher. A call made on the main thread before InternalCommService is connected
     * is kept and made once it is up; one made on a worker thread waits for the connection.
     */
    @Test
    public void binderAddedUnderNameIsAcquiredAndEarlyCallsGoThrough() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new MmiEventServer(app);
        RecordingServer recorder = new RecordingServer();
        // Added before the service is created and bound, under the name that getBindProtocolName
        // returns.
        InternalCommService.addBinder("recorder", recorder);
        Intent action = new Intent(InternalCommApi.Action.COMMON_COMM_SERVICE);
        IBinder pool = Robolectric.buildService(InternalCommService.class).create().get().onBind(action);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, InternalCommService.class), pool);

        // Neither init completes the connection yet. Bind callbacks run only when the main looper
        // is idled, so the send below finds it unprepared and returns false.
        InternalCommManager.getInstance().init(app);
        MmiControlManager.getInstance().init(app);
        final RecordingClient client = new RecordingClient();
        assertFalse(client.send("early"));
        final boolean[] workerResult = new boolean[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                workerResult[0] = client.send("worker");
            }
        });
        worker.start();
        // Waits until the worker blocks in a timed wait, or ends. The empty record afterwards
        // shows that both calls are held rather than made.
        while (worker.getState() != Thread.State.TIMED_WAITING && worker.isAlive()) {
            Thread.sleep(5);
        }
        assertTrue(recorder.calls.isEmpty());

        // Idles the main looper up to 200 times, with 10 ms pauses, while the worker waits. This
        // lets the connection form and release the worker.
        for (int i = 0; i < 200 && worker.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(InternalBinderPoolHolder.getInstance().isBinderAlive());
        assertTrue(workerResult[0]);
        assertTrue(recorder.calls.contains("register"));
        // Exactly once each: the held main-thread call is made once and the worker's call is not
        // repeated.
        assertEquals(1, Collections.frequency(recorder.calls, "early"));
        assertEquals(1, Collections.frequency(recorder.calls, "worker"));

        final List<String> keys = new ArrayList<>();
        MmiEventDispatcher.getInstance().addOnKeyEventListener(new OnKeyEventListener() {
            @Override
            public boolean onKeyDown(int keyCode, MmiKeyEvent event) {
                return keys.add("down " + keyCode);
            }

            @Override
            public boolean onKeyUp(int keyCode, MmiKeyEvent event) {
                return keys.add("up " + keyCode);
            }

            @Override
            public boolean onKeyLongPress(int keyCode, MmiKeyEvent event) {
                return false;
            }

            @Override
            public boolean onKeyMultiple(int keyCode, int repeatCount, MmiKeyEvent event) {
                return false;
            }
        });
        // One click on key 1002 must give the listener a down and then an up, in that order.
        assertTrue(MmiControlManager.getInstance().onKeyClick(1002, new MmiKeyEvent(KeyEvent.ACTION_DOWN, 1002)));
        assertEquals("[down 1002, up 1002]", keys.toString());
    }
}
