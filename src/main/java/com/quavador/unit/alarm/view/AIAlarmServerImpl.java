/*
 * Binder stub that remote UI clients call to register or unregister for alarm updates. Incoming
 * calls arrive on binder threads; each is posted to the main looper so AIAlarmProxyView handles it
 * on the UI thread, in the order the posts were made. Both methods return to the caller at once,
 * before the view has acted.
 */
package com.quavador.unit.alarm.view;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.quavador.uiintegrate.uicontract.alarm.AiAlarmUIClientInterface;
import com.quavador.uiintegrate.uicontract.alarm.AiAlarmUIServerInterface;

public class AIAlarmServerImpl extends AiAlarmUIServerInterface.Stub {
    private String TAG = AIAlarmServerImpl.class.getSimpleName();
    AIAlarmProxyView  mAlarmView ;
    /**
     * Posting through a main-looper handler keeps every change to the view's stored client on one
     * thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    public AIAlarmServerImpl(AIAlarmProxyView aiAlarmView) {
        super();
        this.mAlarmView = aiAlarmView;
    }

    @Override
    public void registerView(String moduleName, String packageName,
                             AiAlarmUIClientInterface cb) throws RemoteException {
        // Returns before the client is stored, so an alarm shown right after this call can still
        // find no registered client.
        asyncRegisterRemotelView(moduleName,packageName,cb);
    }

    @Override
    public void unRegisterView(String moduleName, String packageName,
                               AiAlarmUIClientInterface cb) throws RemoteException {
        // The proxy view's unRegisterView does nothing, so this post changes no state.
        asyncUnRegisterRemotelView(moduleName,packageName,cb);
    }


    /*----------------异步方法体-----------------*/

    private void asyncRegisterRemotelView(final String moduleName,final String packageName,
                                          final AiAlarmUIClientInterface cb){
        mHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mAlarmView.registerView(moduleName,packageName,cb);
                    }
                }
        );
    }

    private void asyncUnRegisterRemotelView(final String moduleName,final String packageName,
                                                final AiAlarmUIClientInterface cb){
        mHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mAlarmView.unRegisterView(moduleName,packageName,cb);
                    }
                }
        );
    }
    /*----------------异步方法体-----------------*/

}
