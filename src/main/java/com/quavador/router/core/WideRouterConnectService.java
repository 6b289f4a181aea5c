/*
 * Exposes WideRouter as a bound service. onBind returns one AIDL stub, and each of its methods
 * passes its arguments to the application's WideRouter and returns the answer.
 */
package com.quavador.router.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quavador.router.IWideRouterAIDL;

/**
 * The wide router as a bound service, reached by the local routers of all processes.
 */
public class WideRouterConnectService extends Service {
    /**
     * The packageName argument is used as the domain key of WideRouter's registrations. Calls from
     * other processes run on binder threads, not the main thread, so connect waits there for the
     * target router to bind.
     */
    private final IWideRouterAIDL.Stub mStub = new IWideRouterAIDL.Stub() {
        @Override
        public boolean checkResponseAsync(String packageName, RouterRequest request) {
            return WideRouter.getInstance(getApplicationContext()).checkResponseAsync(packageName, request);
        }

        @Override
        public MaActionResult checkTargetConnection(String packageName) {
            return WideRouter.getInstance(getApplicationContext()).checkTargetConnection(packageName);
        }

        @Override
        public MaActionResult route(String packageName, RouterRequest request) {
            return WideRouter.getInstance(getApplicationContext()).route(packageName, request);
        }

        @Override
        public boolean stopRouter(String packageName) {
            return WideRouter.getInstance(getApplicationContext()).stopRouter(packageName);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mStub;
    }
}
