package com.quavador.ipc.strategy;

/**
 * Waits for the connection first; a call that still cannot be made is kept for replay, except a
 * synchronous one (its caller needs the answer now) and an internal one (redone on connect anyway).
 */
public class BlockFirstUnpreparedInvokeStrategy implements UnpreparedInvokeStrategy {
    @Override
    public boolean blockFirst() {
        return true;
    }

    @Override
    public boolean keepForReplay(boolean isSynchronousApi, boolean isInternalApi) {
        return !isSynchronousApi && !isInternalApi;
    }
}
