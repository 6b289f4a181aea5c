package com.quavador.router.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quavador.router.ILocalRouterAIDL;

/**
 * The router of this process as a bound service, through which the wide router (and the apps
 * registered with it) reach this process's actions.
 */
public class LocalRouterConnectService extends Service {
    private final ILocalRouterAIDL.Stub mStub = new ILocalRouterAIDL.Stub() {
        @Override
        public boolean checkResponseAsync(RouterRequest request) {
            return LocalRouter.getInstance(getApplicationContext()).checkResponseAsync(request);
        }

        @Override
        public MaActionResult route(RouterRequest request) {
            return LocalRouter.getInstance(getApplicationContext()).route(getApplicationContext(), request);
        }

        @Override
        public boolean stopWideRouter() {
            return LocalRouter.getInstance(getApplicationContext()).stopWideRouter();
        }

        @Override
        public void connectWideRouter() {
            LocalRouter.getInstance(getApplicationContext()).connectWideRouter();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mStub;
    }
}
