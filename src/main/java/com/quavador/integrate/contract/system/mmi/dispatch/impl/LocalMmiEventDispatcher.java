package com.quavador.integrate.contract.system.mmi.dispatch.impl;

/**
 * Dispatcher of the key events that no listener of the global dispatcher handled; they stay with
 * the listeners added here.
 */
public class LocalMmiEventDispatcher extends BaseMmiEventDispatcher {

    private static class SingletonHolder {
        private static final LocalMmiEventDispatcher sInstance = new LocalMmiEventDispatcher();
    }

    public static LocalMmiEventDispatcher getInstance() {
        return SingletonHolder.sInstance;
    }

    private LocalMmiEventDispatcher() {
    }
}
