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

    public AIWikiProxyView(LyraContext lyraContext) {
        super(lyraContext);
        AIWikiServerImpl aiWikiServer = new AIWikiServerImpl(this);
        AccessorBinderPoolService.addAccessor("ui.wiki", aiWikiServer);
    }

    @Override
    public void init() {

    }

    public void registerView(String moduleName, final String packageName, AiWikiUIClientInterface cb) {
        AILog.d(TAG, "registerView: moduleName=%s,packageName=%s,cb=%s", moduleName, packageName, cb);
        if (cb != null) {
            mRemoteView = cb;
            try {
                mRemoteView.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        mRemoteView = null;
                    }
                }, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
                mRemoteView = null;
            }
        }
    }

    public void unRegisterView(String moduleName, final String packageName, AiWikiUIClientInterface cb) {
        mRemoteView = null;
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
