/*
 * Connects the maintainable-binder hooks of its superclass to the internal pool, sending liveness
 * checks, waiting, acquiring and binding to the InternalBinderPoolHolder singleton. When the pool
 * connects, a listener registered with InternalCommManager acquires the service binder again,
 * calls the subclass's registerClient and replays the DelayCallables queued while the pool was
 * down. Each dealWithUnpreparedCase variant hands off to the superclass only while isAssemble is
 * true. Otherwise it logs a warning and returns false or the callable's empty value, so nothing is
 * queued.
 */
package com.quavador.ipc.internal.binder;

import com.quavador.ipc.binder.AbstractMaintainableBinderUser;
import com.quavador.ipc.binder.AcquireResponse;
import com.quavador.ipc.callable.DelayCallable;
import com.quavador.ipc.strategy.UnpreparedInvokeStrategy;
import com.quavador.lyra.ailog.AILog;

/**
 * 实现对binder断线重连的处理和注册的维护功能
 */
public abstract class AbsInternalMaintainer extends AbstractMaintainableBinderUser {
    protected static String sTag = "AbsInternalMaintainer";

    //标识当前App是否装配
    protected boolean isAssemble = true;

    public AbsInternalMaintainer(UnpreparedInvokeStrategy invokeStrategy,
                                 String tag) {
        super(invokeStrategy, tag);
    }

    @Override
    protected boolean isBinderPoolAlive() {
        return InternalBinderPoolHolder.getInstance().isBinderAlive();
    }

    @Override
    protected boolean lockBinderPool() {
        return InternalBinderPoolHolder.getInstance().await();
    }

    @Override
    protected AcquireResponse acquireBinderFromPool(String name) {
        return InternalBinderPoolHolder.getInstance().acquireBinder(name);
    }

    @Override
    protected boolean bindService() {
        InternalBinderPoolHolder.getInstance().bindService();
        // Reports success as soon as the bind is requested; the connection itself arrives later
        // through the holder's ServiceConnection.
        return true;
    }

    @Override
    protected void setServiceConnectedCallback() {
        // If the pool is already alive, addCommStatusListener calls onConnected at once, inside
        // this call.
        InternalCommManager.getInstance().addCommStatusListener(new CommunicateStatusListener() {
            @Override
            public void onConnected() {
                AILog.d(sTag, "AbsInternalMaintainer#onConnected");

                /*再次尝试获取相关服务binder*/
                acquireBinder();

                //重新注册
                registerClient();

                //服务链接成功，执行缓存的请求方法
                try {
                    AILog.i(sTag, "onConnected: call cached DelayCallable[%d]",
                            callableCopyOnWriteArrayList.size());
                    // If a callable throws, the catch below ends the loop before clear, so later
                    // callables do not run and the list keeps its entries.
                    for (DelayCallable<?> delayCallable : callableCopyOnWriteArrayList) {
                        delayCallable.call();
                    }
                    callableCopyOnWriteArrayList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDisconnected() {
            }
        });
    }

    @Override
    protected boolean dealWithUnpreparedCase() {
        if (isAssemble) {
            return super.dealWithUnpreparedCase();
        } else {
            printUnAssembleWarn();
            return false;
        }
    }

    @Override
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> delayCallable) {
        if (isAssemble) {
            return super.dealWithUnpreparedCase(delayCallable);
        } else {
            printUnAssembleWarn();
            return delayCallable.getEmptyValue();
        }
    }

    @Override
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> delayCallable, boolean isSynchronousApi) {
        if (isAssemble) {
            return super.dealWithUnpreparedCase(delayCallable, isSynchronousApi);
        } else {
            printUnAssembleWarn();
            return delayCallable.getEmptyValue();
        }
    }

    @Override
    protected <T> T dealWithUnpreparedCase(DelayCallable<T> delayApi, boolean isSynchronousApi, boolean isInternalApi) {
        if (isAssemble) {
            return super.dealWithUnpreparedCase(delayApi, isSynchronousApi, isInternalApi);
        } else {
            printUnAssembleWarn();
            return delayApi.getEmptyValue();
        }
    }

    /**
     * 打印模块未被装配下的异常调用信息
     */
    private void printUnAssembleWarn() {
        AILog.w(tag, "printUnAssembleWarn: module %s hasn't assemble!", tag);
    }

    /**
     * True when serviceBinder is set or the code is anything but RESPONSE_OK; only a RESPONSE_OK
     * reply with a null serviceBinder yields false.
     */
    protected boolean isAssemble(int responseCode) {
        //当服务连接失败时，检测是否装配
        return serviceBinder != null || responseCode != AcquireResponse.RESPONSE_OK;
    }

    protected abstract boolean registerClient();
}
