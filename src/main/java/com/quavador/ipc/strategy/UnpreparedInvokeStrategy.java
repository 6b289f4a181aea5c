package com.quavador.ipc.strategy;

/**
 * Decides what a binder user does with a remote call made while its service is not prepared.
 */
public interface UnpreparedInvokeStrategy {
    /**
     * Whether the caller first waits (off the main thread) for the binder pool to connect.
     */
    boolean blockFirst();

    /**
     * Whether a call that still cannot be made is kept and replayed once the service connects.
     */
    boolean keepForReplay(boolean isSynchronousApi, boolean isInternalApi);
}
