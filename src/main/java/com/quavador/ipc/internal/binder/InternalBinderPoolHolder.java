/*
 * Owns the single connection from this process to the remote binder pool. bindService binds to the
 * pool service by intent action and package. The nested ServiceConnection then stores the pool
 * interface, opens the connect latch, links a death recipient and calls every
 * CommunicateStatusListener held by InternalCommManager. Callers block in await until that latch
 * opens, then use acquireBinder to ask the pool for a module's binder. When the pool process dies,
 * the death recipient calls bindService again, which starts a fresh latch and bind.
 */
package com.quavador.ipc.internal.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.ipc.binder.AbstractBinderPoolHolder;
import com.quavador.ipc.binder.AcquireResponse;
import com.quavador.ipc.binder.BinderDetector;
import com.quavador.ipc.binder.BinderPoolInterface;
import com.quavador.ipc.internal.config.InternalCommApi;
import com.quavador.ipc.internal.utils.InternalCommUtil;
import com.quavador.lyra.ailog.AILog;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 内部IPC的BinderPool管理类
 */
public class InternalBinderPoolHolder extends AbstractBinderPoolHolder {
    private static final String TAG = InternalBinderPoolHolder.class.getSimpleName();
    private static final long CONNECT_TIMEOUT_MS = 5000;

    private IBinder keepAliveBinder;
    private BinderPoolInterface binderPool;

    /**
     * Replaced with a new count-one latch on each real bind and opened by onServiceConnected;
     * await waits on whichever latch the field holds when await is called.
     */
    private CountDownLatch connectServiceLatch;
    private ServiceConnection serviceConnection;
    private BinderPoolDeathRecipient binderPoolDeathRecipient;

    private static class SingletonHolder {
        private static final InternalBinderPoolHolder sInstance = new InternalBinderPoolHolder();
    }

    public static InternalBinderPoolHolder getInstance() {
        return InternalBinderPoolHolder.SingletonHolder.sInstance;
    }

    private InternalBinderPoolHolder() {
        keepAliveBinder = new Binder();
        connectServiceLatch = new CountDownLatch(1);
        serviceConnection = new BinderPoolServiceConnection();
        binderPoolDeathRecipient = new BinderPoolDeathRecipient();
    }

    @Override
    public synchronized void bindService() {
        AILog.d(TAG, "bindService");
        // Skipped while the pool is alive, so repeated calls neither reset the latch nor bind
        // twice; synchronized so the death recipient and the init thread cannot interleave two
        // binds.
        if (!isBinderAlive()) {
            connectServiceLatch = new CountDownLatch(1);
            Intent bindIntent = new Intent(InternalCommApi.Action.COMMON_COMM_SERVICE);
            bindIntent.setPackage("com.quavador.lyra.daemon");
            Context context = InternalCommUtil.getContext();
            if (context != null) {
                // BIND_AUTO_CREATE starts the pool service if it is not running; the result
                // arrives later through serviceConnection.
                context.bindService(bindIntent,
                        serviceConnection, Context.BIND_AUTO_CREATE);
                AILog.i(TAG, "bindService: bind service now.");
            } else {
                AILog.w(TAG, "bindService: context is null");
            }
        }
    }

    @Override
    public AcquireResponse acquireBinder(String moduleName) {
        AILog.d(TAG, "acquireBinder with: moduleName = " + moduleName);
        AcquireResponse response = null;
        try {
            //发起远程调用
            if (binderPool != null && binderPool.asBinder().isBinderAlive()) {
                response = binderPool.acquireBinder(moduleName);
            }

            AILog.d(TAG, "acquireBinder: binderPool alive %s, binder %s",
                    binderPool != null ? binderPool.asBinder().isBinderAlive() : null,
                    response);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Callers therefore get null in three cases: no pool, a dead pool, or a failed remote
            // call.
            response = null;
        }

        return response;
    }

    /**
     * Waits on the latch of the current bind, at most CONNECT_TIMEOUT_MS; true once the pool is
     * connected and alive.
     */
    public boolean await() {
        try {
            // After onServiceDisconnected the latch stays open, so this returns without waiting
            // and the result rests on isBinderAlive alone.
            return connectServiceLatch.await(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS) && isBinderAlive();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    @Override
    public boolean isBinderAlive() {
        AILog.d(TAG, "isBinderAlive");
        return BinderDetector.isBinderAlive(binderPool);
    }

    private class BinderPoolServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            AILog.d(TAG, "onServiceConnected with: name = "+name+", service = "+service);
            // Set before the latch opens, so a thread released from await finds the pool in place.
            binderPool = BinderPoolInterface.Stub.asInterface(service);
            AILog.i(TAG, "onServiceConnected: count down latch[%s], binderPool[%s]",
                    connectServiceLatch.getCount(), binderPool);
            if (connectServiceLatch.getCount() > 0) {
                connectServiceLatch.countDown();
            }
            try {
                if (binderPool != null) {
                    // With the death recipient linked, a death of the pool process triggers a
                    // rebind.
                    binderPool.asBinder().linkToDeath(binderPoolDeathRecipient, 0);

                    // Listeners run on the thread delivering this callback and use the pool right
                    // away, so this comes after the pool is stored.
                    executeCommConnect();
                } else {
                    AILog.w(TAG, "onServiceConnected: binder pool is null");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AILog.d(TAG, "onServiceDisconnected with: name = "+name);
            // The latch is left open here; only bindService replaces it.
            binderPool = null;
        }

        private void executeCommConnect() {
            AILog.d(TAG, "executeCommConnect");
            List<CommunicateStatusListener> listeners = InternalCommManager.getInstance().getCommStatusListeners();
            if (listeners != null) {
                for (CommunicateStatusListener listener : listeners) {
                    listener.onConnected();
                }
            } else {
                AILog.w(TAG, "CommunicateStatusListener is null!");
            }
        }
    }

    private class BinderPoolDeathRecipient implements
            IBinder.DeathRecipient {
        @Override
        public void binderDied() {
            AILog.w(TAG, "BinderPoolDeathRecipient#binderDied");
            //Binder 掉线，尝试重新绑定Service
            bindService();
        }
    }

    public static String getPackageName() {
        return InternalCommUtil.getContext().getPackageName();
    }
}
