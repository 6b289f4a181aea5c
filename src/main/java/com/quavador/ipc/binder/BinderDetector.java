package com.quavador.ipc.binder;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Null-safe checks whether a binder (or the binder behind an interface) is still alive.
 */
public class BinderDetector {
    public static boolean isBinderAlive(IBinder binder) {
        return binder != null && binder.isBinderAlive();
    }

    public static boolean isBinderAlive(IInterface iInterface) {
        return iInterface != null && isBinderAlive(iInterface.asBinder());
    }

    public static boolean isBinderDied(IInterface iInterface) {
        return !isBinderAlive(iInterface);
    }
}
