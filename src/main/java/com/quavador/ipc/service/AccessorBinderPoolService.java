package com.quavador.ipc.service;

import android.os.IBinder;

import com.quavador.lyra.ailog.AILog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binder pool for the accessors of the units ("speech", "system", "ui.weather", ...), which the UI
 * app and the other apps bind to reach the daemon.
 */
public class AccessorBinderPoolService extends BinderPoolService {
    private static final String TAG = "AccessorBinderPoolService";

    private static final Map<String, IBinder> accessors = new ConcurrentHashMap<>();

    public static void addAccessor(String name, IBinder accessor) {
        AILog.i(TAG, "addAccessor with: name = " + name + ", accessor = " + accessor);
        accessors.put(name, accessor);
    }

    @Override
    protected Map<String, IBinder> getBinders() {
        return accessors;
    }

    @Override
    protected void wakeupDeathApplication(String packageName) {
        AILog.w(TAG, "wakeupDeathApplication with: packageName = " + packageName);
    }
}
