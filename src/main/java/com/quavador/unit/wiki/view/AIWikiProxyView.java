/*
 * View unit that forwards wiki text over Binder to a UI client in another process. The constructor
 * publishes an AIWikiServerImpl under "ui.wiki", through which a client registers or unregisters
 * its callback. The current callback is kept in mRemoteView and watched with a death recipient, so
 * a dead client is cleared. showContext passes text to that callback when one is registered and
 * does nothing otherwise.
 */
package com.quavador.unit.wiki.view;

import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.wiki.AiWikiUIClientInterface;
import com.quavador.unit.wiki.binder.ubsview.WikiViewUnit;

public class AIWikiProxyView extends WikiViewUnit {
    private String TAG = AIWikiProxyView.class.getSimpleName();

    AiWikiUIClientInterface mRemoteView;
    IBinder.DeathRecipient mDeathRecipient;

    public AIWikiProxyView(LyraContext lyraContext) {
        super(lyraContext);
        // The server stub is created and published in the constructor, so clients can reach this
        // view as soon as the unit exists.
        AIWikiServerImpl aiWikiServer = new AIWikiServerImpl(this);
        AccessorBinderPoolService.addAccessor("ui.wiki", aiWikiServer);
    }

    @Override
    public void init() {

    }

    public void registerView(String moduleName, final String packageName, AiWikiUIClientInterface cb) {
        AILog.d(TAG, "registerView: moduleName=%s,packageName=%s,cb=%s", moduleName, packageName, cb);
        // A null callback is ignored, which leaves any current registration in place.
        if (cb != null) {
            // Detaches the previous client's death recipient before replacing it, so no recipient
            // stays linked to a replaced client.
            unlinkRemoteView();
            mRemoteView = cb;
            final IBinder binder = cb.asBinder();
            try {
                mDeathRecipient = new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        // Compares binders rather than interface objects. Only the binder captured
                        // at registration is cleared, so a late death notice for an old client
                        // leaves a newer one registered.
                        AiWikiUIClientInterface current = mRemoteView;
                        if (current != null && current.asBinder() == binder) {
                            mRemoteView = null;
                        }
                    }
                };
                // linkToDeath throws RemoteException when the binder is already dead, and in that
                // case the registration is rolled back below.
                binder.linkToDeath(mDeathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
                mRemoteView = null;
                mDeathRecipient = null;
            }
        }
    }

    public void unRegisterView(String moduleName, final String packageName, AiWikiUIClientInterface cb) {
        AiWikiUIClientInterface current = mRemoteView;
        // A non-null callback that differs from the current client is ignored. A null callback, or
        // having no current client, falls through and clears the registration.
        if (cb != null && current != null && cb.asBinder() != current.asBinder()) {
            return;
        }
        unlinkRemoteView();
        mRemoteView = null;
    }

    /**
     * Always drops mDeathRecipient, even when there was nothing to unlink.
     */
    private void unlinkRemoteView() {
        AiWikiUIClientInterface current = mRemoteView;
        if (current != null && mDeathRecipient != null) {
            current.asBinder().unlinkToDeath(mDeathRecipient, 0);
        }
        mDeathRecipient = null;
    }


    @Override
    public void showContext(String context) {
        if (mRemoteView != null) {
            try {
                mRemoteView.showContext(context);
                AILog.d(TAG, "showWeather callback[%s] is invoked", mRemoteView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
