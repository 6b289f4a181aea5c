package com.quavador.ipc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quavador.ipc.binder.AcquireResponse;
import com.quavador.ipc.binder.BinderPoolInterface;
import com.quavador.lyra.ailog.AILog;

import java.util.HashMap;
import java.util.Map;

/**
 * A bound service that hands out, by name, the binders that modules registered with it.
 */
public abstract class BinderPoolService extends Service {
    private static final String TAG = "BinderPoolService";

    /**
     * Binders by name; created by the subclass on first registration.
     */
    protected static HashMap<String, IBinder> binders;

    private final BinderPoolInterface.Stub binderPool = new BinderPoolInterface.Stub() {
        @Override
        public AcquireResponse acquireBinder(String name) {
            return acquire(name);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        AILog.d(TAG, "onBind with: intent = " + intent);
        return binderPool;
    }

    /**
     * The map this pool serves from.
     */
    protected Map<String, IBinder> getBinders() {
        return binders;
    }

    private AcquireResponse acquire(String name) {
        Map<String, IBinder> pool = getBinders();
        IBinder binder = pool != null ? pool.get(name) : null;
        AILog.d(TAG, "acquireBinder with: name = " + name + ", binder = " + binder);
        if (binder != null && !binder.isBinderAlive()) {
            pool.remove(name, binder);
            wakeupDeathApplication(name);
            return new AcquireResponse(AcquireResponse.RESPONSE_BINDER_DIED, null);
        }
        return new AcquireResponse(AcquireResponse.RESPONSE_OK, binder);
    }

    /**
     * Called when the binder registered under a name has died, with that name.
     */
    protected abstract void wakeupDeathApplication(String packageName);
}
