/*
 * Implements the binder server interface that remote train UI clients call. Each incoming call is
 * posted to the main looper and then run on the AITrainProxyView, so the caller returns at once.
 * The view's register, unregister and page state are therefore changed on the main thread, not on
 * binder threads.
 */
package com.quavador.unit.train.view;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.quavador.uiintegrate.uicontract.train.AiTrainUIClientInterface;
import com.quavador.uiintegrate.uicontract.train.AiTrainUIServerInterface;

public class AITrainServerImpl extends AiTrainUIServerInterface.Stub {
    private String TAG = AITrainServerImpl.class.getSimpleName();
    private AITrainProxyView mTrainView;

    public AITrainServerImpl(AITrainProxyView trainView) {
        mTrainView = trainView;
    }

    @Override
    public void registerView(String moduleName, String packageName, AiTrainUIClientInterface cb) throws RemoteException {
        // Because the call is posted, a RemoteException thrown inside registerView never reaches
        // the remote caller.
        asyncRegisterRemotelView(moduleName, packageName, cb);
    }

    @Override
    public void unRegisterView(String moduleName, String packageName, AiTrainUIClientInterface cb) throws RemoteException {
        asyncUnRegisterRemotelView(moduleName, packageName, cb);
    }

    @Override
    public void setPageTurn(final int pageIndex) throws RemoteException {
        // Creates a new Handler on each call. Posts run in arrival order, so a register followed
        // by an unregister is applied in the same order.
        Handler handler=new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                mTrainView.setPageTurn(pageIndex);
            }
        });
    }

    private void asyncRegisterRemotelView(final String moduleName, final String packageName, final AiTrainUIClientInterface uiCallback) {
        Handler handler=new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                mTrainView.registerView(moduleName, packageName, uiCallback);
            }
        });
    }

    private void asyncUnRegisterRemotelView(final String moduleName, final String packageName, final AiTrainUIClientInterface uiCallback) {
        Handler handler=new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                mTrainView.unRegisterView(moduleName, packageName, uiCallback);
            }
        });
    }
}
