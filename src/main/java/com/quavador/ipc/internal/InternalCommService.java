/*
 * Keeps a static map from client name to binder, created on first use, that addBinder fills and
 * removeBinder empties; wakeupDeathApplication only logs the package it is given.
 */
package com.quavador.ipc.internal;

import android.os.IBinder;

import com.quavador.ipc.service.BinderPoolService;
import com.quavador.lyra.ailog.AILog;

import java.util.HashMap;

/**
 * 内部IPC通信服务端
 */
public class InternalCommService extends BinderPoolService {
    private static String TAG = "InternalCommService";

    public static boolean addBinder(String clientName, IBinder binder) {
        AILog.i(TAG, "addBinder with: name = " + clientName + ", binder = " + binder);
        if (binders == null) {
            binders = new HashMap<String, IBinder>();
        }

        // put returns the binder it replaced, so the result is true only when the name was already
        // registered, not when it is new.
        return binders.put(clientName, binder) != null;
    }

    public static boolean removeBinder(String clientName) {
        AILog.i(TAG, "removeBinder with: name = " + clientName);
        if (binders != null) {
            return binders.remove(clientName) != null;
        }

        return false;
    }

    @Override
    protected void wakeupDeathApplication(String packageName) {
        AILog.d(TAG, "wakeupDeathApplication with: packageName = " + packageName);
    }
}
