package com.quavador.ipc.binder;

/**
 * Binder contract of a binder pool: hands out the binder that a module registered under a name.
 * Stub is the receiving side and Proxy the calling side.
 */
interface BinderPoolInterface {
    AcquireResponse acquireBinder(String name);
}
