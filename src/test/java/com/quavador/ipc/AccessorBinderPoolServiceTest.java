/*
 * Checks that a client bound to the accessor pool service, as if from another process, finds by
 * name the binder registered when the wiki proxy view is built. For an unknown name it expects an
 * OK response with no binder.
 */
package com.quavador.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.quavador.dialog.content.LyraContextImpl;
import com.quavador.ipc.binder.AcquireResponse;
import com.quavador.ipc.binder.BinderPoolInterface;
import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.unit.wiki.view.AIWikiProxyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccessorBinderPoolServiceTest {

    /** The UI app binds the daemon's accessor pool and looks up, by name, what the wiki unit registered. */
    @Test
    public void uiAppAcquiresRegisteredAccessorByName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Built only for its side effect, since the ui.wiki lookup below depends on what it
        // registers.
        new AIWikiProxyView(new LyraContextImpl(app));

        ComponentName pool = new ComponentName(app, AccessorBinderPoolService.class);
        // The pool is the binder that the created service returns from onBind.
        IBinder poolBinder = Robolectric.buildService(AccessorBinderPoolService.class).create().get()
                .onBind(new Intent().setComponent(pool));
        // Wrapped by RemoteBinders so the client gets no local interface and every call goes
        // through the Proxy and Parcels.
        shadowOf(app).setComponentNameAndServiceForBindService(pool, RemoteBinders.remote(poolBinder));

        final IBinder[] bound = new IBinder[1];
        app.bindService(new Intent().setComponent(pool), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Runs the queued onServiceConnected, which fills bound[0].
        shadowOf(Looper.getMainLooper()).idle();
        BinderPoolInterface client = BinderPoolInterface.Stub.asInterface(bound[0]);

        AcquireResponse found = client.acquireBinder("ui.wiki");
        assertEquals(AcquireResponse.RESPONSE_OK, found.getResponseCode());
        assertEquals("com.quavador.uiintegrate.uicontract.wiki.AiWikiUIServerInterface",
                found.getBinder().getInterfaceDescriptor());

        // An unknown name is not an error code: the response is OK and only the binder is null.
        AcquireResponse unknown = client.acquireBinder("ui.unknown");
        assertEquals(AcquireResponse.RESPONSE_OK, unknown.getResponseCode());
        assertNull(unknown.getBinder());
    }
}
