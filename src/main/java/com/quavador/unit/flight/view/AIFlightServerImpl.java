/*
 * Implements the AIDL server side that remote flight pages call. Each incoming call arrives on a
 * binder thread; it is wrapped in a Runnable and posted to the main looper, where it calls the
 * matching AIFlightProxyView method. The remote caller gets control back before that work runs,
 * and tasks from this class run one at a time in the order the main queue delivers them.
 */
package com.quavador.unit.flight.view;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.quavador.uiintegrate.uicontract.flight.AiFlightUIClientInterface;
import com.quavador.uiintegrate.uicontract.flight.AiFlightUIServerInterface;

public class AIFlightServerImpl extends AiFlightUIServerInterface.Stub {

    /**
     * All calls are delegated to this view, which created this object and passed itself in.
     */
    private AIFlightProxyView mFlightView;
    private String TAG = AIFlightServerImpl.class.getSimpleName();

    public AIFlightServerImpl(AIFlightProxyView flightProxyView) {
        mFlightView = flightProxyView;
    }

    @Override
    public void registerView(String moduleName, String packageName, AiFlightUIClientInterface cb) throws RemoteException {
        // Returns at once; a showFlightView issued before the posted task runs will not yet see
        // this page.
        asyncRegisterRemotelView(moduleName, packageName, cb);
    }

    @Override
    public void unRegisterView(String moduleName, String packageName, AiFlightUIClientInterface cb) throws RemoteException {
        // Deregistration is deferred in the same way, so it stays in order with earlier posted
        // registrations.
        asyncUnRegisterRemotelView(moduleName, packageName, cb);
    }


    @Override
    public void setPageTurn(int pageIndex) throws RemoteException {
        runUITask(new Runnable() {
            @Override
            public void run() {
                // Reaches the view's setPageTurn on the main thread.
                mFlightView.setPageTurn(pageIndex);
            }
        });
    }


    private void asyncRegisterRemotelView(final String moduleName, final String packageName, final AiFlightUIClientInterface cb) {
        runUITask(new Runnable() {
            @Override
            public void run() {
                mFlightView.registerView(moduleName, packageName, cb);
            }
        });
    }

    private void asyncUnRegisterRemotelView(final String moduleName, final String packageName, final AiFlightUIClientInterface cb) {
        runUITask(new Runnable() {
            @Override
            public void run() {
                mFlightView.unRegisterView(moduleName, packageName, cb);
            }
        });
    }


    private void runUITask(Runnable r) {
        // Every task goes to the main looper's single queue, whichever Handler instance posts it.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(r);
    }
}
