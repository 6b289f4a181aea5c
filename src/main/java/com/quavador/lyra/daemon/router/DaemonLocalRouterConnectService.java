/*
 * Extends LocalRouterConnectService to log each lifecycle step (create, bind, unbind, destroy),
 * while the superclass does all the real work and supplies every return value.
 */
package com.quavador.lyra.daemon.router;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quavador.lyra.ailog.AILog;
import com.quavador.router.core.LocalRouterConnectService;

public class DaemonLocalRouterConnectService extends LocalRouterConnectService {

    private static final String TAG = "DaemonLocalRouterConnectService";

    @Override
    public void onCreate() {
        super.onCreate();
        // The creation log is at info level and comes after super.onCreate; bind, unbind and
        // destroy log at error level.
        AILog.i(TAG, "onCreate");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        AILog.e(TAG, "onBind");
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AILog.e(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AILog.e(TAG, "onDestroy");
    }
}
