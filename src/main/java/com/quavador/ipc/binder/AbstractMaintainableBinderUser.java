package com.quavador.ipc.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.quavador.ipc.callable.DelayCallable;
import com.quavador.ipc.strategy.UnpreparedInvokeStrategy;
import com.quavador.lyra.ailog.AILog;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * User of one service binder taken from a binder pool. It keeps that binder: binds the pool when
 * needed, acquires the binder by {@link #getBindProtocolName()}, and deals with calls made while
 * the service is not prepared as its {@link UnpreparedInvokeStrategy} says (wait for the pool, or
 * keep the call in {@link #callableCopyOnWriteArrayList} to be replayed on connect).
 */
public abstract class AbstractMaintainableBinderUser {
    protected String tag;
    protected IBinder serviceBinder;
    protected AcquireResponse acquireResponse;
    /**
     * Calls kept while the service was not prepared; the connect callback runs and clears them.
     */
    protected CopyOnWriteArrayList<DelayCallable<?>> callableCopyOnWriteArrayList = new CopyOnWriteArrayList<>();

    private final UnpreparedInvokeStrategy invokeStrategy;
    private final AtomicBoolean maintained = new AtomicBoolean(false);

    public AbstractMaintainableBinderUser(UnpreparedInvokeStrategy invokeStrategy, String tag) {
        this.invokeStrategy = invokeStrategy;
        this.tag = tag;
    }

    protected abstract boolean isBinderPoolAlive();

    /**
     * Waits for the binder pool to connect; true when it is connected.
     */
    protected abstract boolean lockBinderPool();

    protected abstract boolean bindService();

    /**
     * Registers the callback run each time the binder pool connects.
     */
    protected abstract void setServiceConnectedCallback();

    protected abstract AcquireResponse acquireBinderFromPool(String name);

    protected abstract String getBindProtocolName();

    /**
     * Called after {@link #acquireResponse} was set; takes the service binder from it.
     */
    protected abstract void onServerBinder();

    protected abstract IInterface getIInterface();

    /**
     * Acquires the service binder from the pool and hands the response to {@link #onServerBinder()}.
     */
    protected void acquireBinder() {
        AcquireResponse response = acquireBinderFromPool(getBindProtocolName());
        AILog.d(tag, "acquireBinder: %s -> %s", getBindProtocolName(), response);
        if (response != null) {
            acquireResponse = response;
            onServerBinder();
        }
    }

    /**
     * True when the service binder and its interface are alive; acquires the binder first if the
     * pool is up but the binder is not.
     */
    protected boolean canInvokeRemoteCall() {
        maintain();
        if (!isServiceAlive() && isBinderPoolAlive()) {
            acquireBinder();
        }
        return isServiceAlive();
    }

    /**
     * Tries to prepare the service: binds the pool if it is down and, if the strategy says so and
     * this is not the main thread (which delivers the connection), waits for it.
     *
     * @return whether remote calls can be made now
     */
    protected boolean dealWithUnpreparedCase() {
        AILog.w(tag, "dealWithUnpreparedCase: %s not prepared", getBindProtocolName());
        maintain();
        if (!isBinderPoolAlive()) {
            bindService();
            if (invokeStrategy.blockFirst() && Looper.myLooper() != Looper.getMainLooper()) {
                lockBinderPool();
            }
        }
        if (!isServiceAlive() && isBinderPoolAlive()) {
            acquireBinder();
        }
        return isServiceAlive();
    }

    protected <T> T dealWithUnpreparedCase(DelayCallable<T> delayCallable) {
        return dealWithUnpreparedCase(delayCallable, false);
    }

    protected <T> T dealWithUnpreparedCase(DelayCallable<T> delayCallable, boolean isSynchronousApi) {
        return dealWithUnpreparedCase(delayCallable, isSynchronousApi, false);
    }

    /**
     * Makes the call at once if the service could be prepared; otherwise keeps it for replay when
     * the strategy says so, and returns its empty value.
     */
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> delayApi, boolean isSynchronousApi, boolean isInternalApi) {
        if (dealWithUnpreparedCase()) {
            try {
                return delayApi.call();
            } catch (Exception e) {
                e.printStackTrace();
                return delayApi.getEmptyValue();
            }
        }
        if (invokeStrategy.keepForReplay(isSynchronousApi, isInternalApi)) {
            AILog.i(tag, "dealWithUnpreparedCase: keep call for replay");
            callableCopyOnWriteArrayList.add(delayApi);
        }
        return delayApi.getEmptyValue();
    }

    private boolean isServiceAlive() {
        return BinderDetector.isBinderAlive(serviceBinder) && BinderDetector.isBinderAlive(getIInterface());
    }

    /**
     * The connect callback is registered once, on first use.
     */
    private void maintain() {
        if (maintained.compareAndSet(false, true)) {
            setServiceConnectedCallback();
        }
    }

    /**
     * Forgets the service binder when it dies; the next call acquires it again from the pool.
     */
    public class MaintainDeathRecipient implements IBinder.DeathRecipient {
        private final String deathTag;

        public MaintainDeathRecipient(String tag) {
            this.deathTag = tag;
        }

        @Override
        public void binderDied() {
            AILog.w(deathTag, "binderDied: service binder of %s died", getBindProtocolName());
            serviceBinder = null;
        }
    }
}
