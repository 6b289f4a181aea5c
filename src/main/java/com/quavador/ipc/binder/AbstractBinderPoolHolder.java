package com.quavador.ipc.binder;

/**
 * Client side of a binder pool service: binds it and acquires module binders from it.
 */
public abstract class AbstractBinderPoolHolder {
    public abstract void bindService();

    public abstract AcquireResponse acquireBinder(String moduleName);

    public abstract boolean isBinderAlive();
}
