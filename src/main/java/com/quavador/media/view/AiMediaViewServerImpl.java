/*
 * Binder stub that the remote news UI calls into. registerView is passed on to the
 * AiMediaProxyView given at construction. Exit, play, pause, next and previous each log and go to
 * the LeTingProxy singleton fetched in the constructor.
 */
package com.quavador.media.view;

import android.content.Context;
import android.os.RemoteException;

import com.quavador.lyra.ailog.AILog;
import com.quavador.media.proxy.LeTingProxy;
import com.quavador.uiintegrate.uicontract.media.AiMediaUIClientInterface;
import com.quavador.uiintegrate.uicontract.media.AiMediaUIServerInterface;

public class AiMediaViewServerImpl extends AiMediaUIServerInterface.Stub{
    public static final String TAG = "AiMediaViewServerImpl";
    private AiMediaProxyView mAiMediaProxyView;
    private LeTingProxy mProxy;

    public AiMediaViewServerImpl(Context context, AiMediaProxyView aiMediaViewProxy) {
        mAiMediaProxyView = aiMediaViewProxy;
        // The proxy is fetched once here, so every command below reuses the same LeTingProxy.
        mProxy = LeTingProxy.getInstance(context);
    }

    @Override
    public void registerView(String moduleName, String packageName, AiMediaUIClientInterface cb) throws RemoteException {
        AILog.d(TAG,"registerView: moduleName=%s,packageName=%s,cb=%s ",moduleName,packageName,cb);
        // The view is the one AiMediaProxyView.init passes in, so this check only matters if null
        // was passed.
        if(mAiMediaProxyView!=null){
            mAiMediaProxyView.registerView(moduleName,packageName,cb);
        }
    }

    /**
     * Deregistration does nothing, so a client stays registered in AiMediaProxyView until another
     * client registers or its process dies.
     */
    @Override
    public void unRegisterView(String moduleName, String packageName, AiMediaUIClientInterface cb) throws RemoteException {
    }

    @Override
    public void newsExit() throws RemoteException {
        AILog.i(TAG,"newsExit");
        mProxy.exitApp();
    }

    @Override
    public void newsPlay() throws RemoteException {
        AILog.i(TAG,"newsPlay");
        mProxy.play();
    }

    @Override
    public void newsPause() throws RemoteException {
        AILog.i(TAG,"newsPause");
        mProxy.pause();
    }

    @Override
    public void newsNext() throws RemoteException {
        AILog.i(TAG,"newsNext");
        mProxy.next();
    }

    @Override
    public void newsPrevious() throws RemoteException {
        AILog.i(TAG,"newsPrevious");
        mProxy.previous();
    }

}
