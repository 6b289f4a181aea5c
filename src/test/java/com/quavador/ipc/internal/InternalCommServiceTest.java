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

import com.quavador.ipc.binder.BinderDetector;
import com.quavador.ipc.callable.DelayCallable;
import com.quavador.ipc.internal.binder.AbsInternalMaintainer;
import com.quavador.ipc.internal.binder.InternalBinderPoolHolder;
import com.quavador.ipc.internal.binder.InternalCommManager;
import com.quavador.ipc.internal.config.InternalCommApi;
import com.quavador.ipc.strategy.BlockFirstUnpreparedInvokeStrategy;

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

    /** The "mmi" server the mmi unit adds to InternalCommService; records the calls it gets. */
    static class MmiServer extends Binder implements IInterface {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** A client kept by AbsInternalMaintainer the way mmi/sdk's MmiControlManager is. */
    static class MmiClient extends AbsInternalMaintainer {
        private MmiServer server;

        MmiClient() {
            super(new BlockFirstUnpreparedInvokeStrategy(), "MmiClient");
        }

        boolean setListenEnable(final boolean enable) {
            if (canInvokeRemoteCall()) {
                return server.calls.add("setListenEnable " + enable);
            }
            return dealWithUnpreparedCase(new DelayCallable<Boolean>() {
                @Override
                public Boolean call() {
                    return setListenEnable(enable);
                }

                @Override
                public Boolean getEmptyValue() {
                    return false;
                }
            });
        }

        @Override
        protected String getBindProtocolName() {
            return "mmi";
        }

        @Override
        protected void onServerBinder() {
            serviceBinder = acquireResponse.getBinder();
            isAssemble = isAssemble(acquireResponse.getResponseCode());
            if (BinderDetector.isBinderAlive(serviceBinder)) {
                server = (MmiServer) serviceBinder;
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
     * A call made on the main thread before InternalCommService is connected is kept and made once
     * it is up; one made on a worker thread waits for the connection and goes through.
     */
    @Test
    public void binderAddedUnderNameIsAcquiredAndEarlyCallsGoThrough() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MmiServer mmi = new MmiServer();
        InternalCommService.addBinder("mmi", mmi);
        Intent action = new Intent(InternalCommApi.Action.COMMON_COMM_SERVICE);
        IBinder pool = Robolectric.buildService(InternalCommService.class).create().get().onBind(action);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, InternalCommService.class), pool);

        InternalCommManager.getInstance().init(app);
        final MmiClient client = new MmiClient();
        assertFalse(client.setListenEnable(true));
        final boolean[] workerResult = new boolean[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                workerResult[0] = client.setListenEnable(false);
            }
        });
        worker.start();
        while (worker.getState() != Thread.State.TIMED_WAITING && worker.isAlive()) {
            Thread.sleep(5);
        }
        assertTrue(mmi.calls.isEmpty());

        for (int i = 0; i < 200 && worker.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(InternalBinderPoolHolder.getInstance().isBinderAlive());
        assertTrue(workerResult[0]);
        assertTrue(mmi.calls.contains("register"));
        assertEquals(1, Collections.frequency(mmi.calls, "setListenEnable true"));
        assertEquals(1, Collections.frequency(mmi.calls, "setListenEnable false"));
    }
}
