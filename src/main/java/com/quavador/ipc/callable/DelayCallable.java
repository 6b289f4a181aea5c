package com.quavador.ipc.callable;

import java.util.concurrent.Callable;

/**
 * A remote call that could not be made because the service was not connected yet. It is kept by
 * {@link com.quavador.ipc.binder.AbstractMaintainableBinderUser} and called again once the
 * connection is up; until then the caller gets {@link #getEmptyValue()}.
 */
public interface DelayCallable<T> extends Callable<T> {
    /**
     * The value handed back to the caller while the call cannot be made.
     */
    T getEmptyValue();
}
