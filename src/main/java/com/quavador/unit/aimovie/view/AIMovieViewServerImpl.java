/*
 * Binder stub that receives registerView calls from a remote UI client and forwards them to the
 * MovieProxyView given at construction, which keeps the client callback. Each call is logged
 * first, and if the proxy is null the registration is dropped.
 */
package com.quavador.unit.aimovie.view;

import android.os.RemoteException;

import com.quavador.lyra.ailog.AILog;
import com.quavador.uiintegrate.uicontract.movie.AiMovieUIClientInterface;
import com.quavador.uiintegrate.uicontract.movie.AiMovieUIServerInterface;

public class AIMovieViewServerImpl extends AiMovieUIServerInterface.Stub {
    public static final String TAG = "AIMovieViewServerImpl";
    private MovieProxyView mProxyView;

    public AIMovieViewServerImpl(MovieProxyView proxyView) {
        mProxyView = proxyView;
    }

    @Override
    public void registerView(String moduleName, String packageName, AiMovieUIClientInterface cb) throws RemoteException {
        AILog.d(TAG, "registerView: moduleName=%s,packageName=%s,cb=%s ", moduleName, packageName, cb);
        if (mProxyView != null) {
            mProxyView.registerView(moduleName, packageName, cb);
        }
    }
}
