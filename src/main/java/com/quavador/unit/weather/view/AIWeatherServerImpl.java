/*
 * Binder stub that receives register and unregister calls from a remote weather UI and hands them
 * to AIWeatherProxyView. Binder calls arrive on binder threads, so each is posted to the main
 * looper. Registration changes therefore run on the main thread in the order they were posted.
 */
package com.quavador.unit.weather.view;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.quavador.uiintegrate.uicontract.weather.AiWeatherUIClientInterface;
import com.quavador.uiintegrate.uicontract.weather.AiWeatherUIServerInterface;

public class AIWeatherServerImpl extends AiWeatherUIServerInterface.Stub {

    private String TAG = AIWeatherServerImpl.class.getSimpleName();

    private AIWeatherProxyView mWeatherView;

    public AIWeatherServerImpl(AIWeatherProxyView mWeatherView) {
        this.mWeatherView = mWeatherView;
    }


    @Override
    public void registerView(String moduleName, String packageName, AiWeatherUIClientInterface cb) throws RemoteException {
        asyncRegisterRemotelView(moduleName, packageName, cb);
    }

    @Override
    public void unRegisterView(String moduleName, String packageName, AiWeatherUIClientInterface cb) throws RemoteException {
        asyncUnRegisterRemotelView(moduleName, packageName, cb);
    }

    private void asyncRegisterRemotelView(final String moduleName, final String packageName, final AiWeatherUIClientInterface cb) {
        // Each call builds its own Handler on the main looper, and the binder call returns before
        // the registration runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mWeatherView.registerView(moduleName, packageName, cb);
            }
        });
    }

    private void asyncUnRegisterRemotelView(final String moduleName, final String packageName, final AiWeatherUIClientInterface cb) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                mWeatherView.unRegisterView(moduleName, packageName, cb);

            }
        });
    }
}
