/*
 * Binder stub that clients call to register or unregister their wiki UI callback. Each call is
 * reposted to the main thread's Looper and then handed to the AIWikiProxyView given at
 * construction. That way every change to the proxy view's callback fields happens on the main
 * thread rather than on Binder threads.
 */
package com.quavador.unit.wiki.view;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.quavador.uiintegrate.uicontract.wiki.AiWikiUIClientInterface;
import com.quavador.uiintegrate.uicontract.wiki.AiWikiUIServerInterface;

public class AIWikiServerImpl extends AiWikiUIServerInterface.Stub {
    private String TAG = AIWikiServerImpl.class.getSimpleName();

    private AIWikiProxyView mWikiView;

    public AIWikiServerImpl(AIWikiProxyView view) {
        mWikiView = view;
    }


    @Override
    public void registerView(final String moduleName, final String packageName, final AiWikiUIClientInterface cb) throws RemoteException {
        // Returns to the remote caller before registration happens. The proxy view sees the
        // callback only once the main thread runs the posted task.
        asyncRegisterRemotelView(moduleName, packageName, cb);

    }

    @Override
    public void unRegisterView(final String moduleName, final String packageName, final AiWikiUIClientInterface cb) throws RemoteException {
        asyncUnRegisterRemotelView(moduleName, packageName, cb);
    }

    private void asyncRegisterRemotelView(final String moduleName, final String packageName, final AiWikiUIClientInterface cb) {
        // Creates a new Handler on the main Looper for each call. Tasks on that Looper run in the
        // order they are posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mWikiView.registerView(moduleName, packageName, cb);
            }
        });
    }

    private void asyncUnRegisterRemotelView(final String moduleName, final String packageName, final AiWikiUIClientInterface cb) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mWikiView.unRegisterView(moduleName, packageName, cb);
            }
        });
    }

}
