/*
 * Implements MmiServerInterface without side effects. The four calls all return false, so a caller
 * that checks the result sees each registration, unregistration, strategy update or key dispatch
 * as not done. asBinder returns null.
 */
package com.quavador.mmi.sdk;

import android.os.IBinder;

import com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy;
import com.quavador.mmi.sdk.common.mmi.MmiClientnterface;
import com.quavador.mmi.sdk.common.mmi.MmiServerInterface;

/**
 * Stands in for the MMI server while it is not bound: every call does nothing and reports false.
 */
class UnpreparedMmiServer implements MmiServerInterface {
    @Override
    public boolean registerMmiEventListener(String moduleName, String packageName, MmiClientnterface client,
                                            KeyEventStrategy listenStrategy) {
        return false;
    }

    @Override
    public boolean unregisterMmiEventListener(String moduleName, String packageName, MmiClientnterface client) {
        return false;
    }

    @Override
    public boolean updateListenStrategy(String moduleName, String packageName, KeyEventStrategy listenStrategy) {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEventInfo keyEventInfo) {
        return false;
    }

    @Override
    public IBinder asBinder() {
        // No binder exists behind this object, so nothing holding it can pass a binder on.
        return null;
    }
}
