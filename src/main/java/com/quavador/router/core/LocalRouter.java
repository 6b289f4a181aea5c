/*
 * Sends a RouterRequest either to an MaAction looked up through MaApplication or, for another
 * domain, to the wide router reached by binding a service. The instance keeps one
 * WideRouterConnection in mWideRouter. connectWideRouter sets it before the bind completes, and
 * stopWideRouter or a disconnect clears it. route reaches it through connectWideRouterAndWait,
 * which can block a worker thread until onServiceConnected releases the latch or the timeout ends.
 * asyncRoute wraps route in a Callable and runs it on the caller's thread or on a cached thread
 * pool.
 */
package com.quavador.router.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.quavador.lyra.ailog.AILog;
import com.quavador.router.IWideRouterAIDL;
import com.quavador.router.MaAction;
import com.quavador.router.MaApplication;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Router of this process. A request for this process's domain goes to the action registered in
 * {@link MaApplication}; a request for another domain goes through the wide router.
 */
public class LocalRouter {
    private static final String TAG = "LocalRouter";
    /**
     * Longest wait, in milliseconds, for the wide router to connect before route returns an error
     * result.
     */
    private static final long CONNECT_TIMEOUT_MS = 5000;

    private static LocalRouter sInstance;

    private final Context mContext;
    private final String mProcessName;
    /**
     * A cached pool adds a thread whenever none is idle, so each remote route blocked on the latch
     * holds its own thread.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    /**
     * Volatile because connectWideRouterAndWait and the disconnect check read it outside the lock.
     */
    private volatile WideRouterConnection mWideRouter;

    private LocalRouter(Context context) {
        mContext = context.getApplicationContext();
        // Requests whose domain equals this name, or have no domain, are served in this process.
        mProcessName = ProcessUtil.getProcessName(mContext);
    }

    /**
     * One router per application.
     */
    public static synchronized LocalRouter getInstance(Context context) {
        // The context is compared by identity; a different application context replaces the
        // instance, and the old one's pool and connection holder stay with the old object.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new LocalRouter(context);
        }
        return sInstance;
    }

    /**
     * Routes without making the caller wait: a local action that is not async runs at once on the
     * caller's thread, anything else on a worker thread. The future holds the action's result.
     */
    public Future<MaActionResult> asyncRoute(final Context context, final RouterRequest request) {
        AILog.d(TAG, "asyncRoute with: request = " + request);
        Callable<MaActionResult> task = new Callable<MaActionResult>() {
            @Override
            public MaActionResult call() {
                return route(context, request);
            }
        };
        // For example, a local action whose isAsync is false runs inside now.run() and the
        // returned future is already done; a remote request or an async local action goes to
        // mExecutor.
        if (isLocal(request) && !checkResponseAsync(request)) {
            FutureTask<MaActionResult> now = new FutureTask<>(task);
            now.run();
            return now;
        }
        return mExecutor.submit(task);
    }

    /**
     * Routes and returns the action's result; an error result when no such action is registered or
     * its process cannot be reached.
     */
    public MaActionResult route(Context context, RouterRequest request) {
        if (isLocal(request)) {
            MaAction action = findAction(request);
            if (action == null) {
                AILog.w(TAG, "route: no action for " + request.toJsonString());
                return new MaActionResult.Builder().ErrorResult("Not found the action: "
                        + request.getDomain() + "/" + request.getProvider() + "/" + request.getAction());
            }
            // The action's result is returned as is; an exception from the action is not caught
            // here.
            return action.invoke(context, request);
        }
        // Off the main thread this can block for up to CONNECT_TIMEOUT_MS.
        IWideRouterAIDL wideRouter = connectWideRouterAndWait();
        if (wideRouter == null) {
            return new MaActionResult.Builder().ErrorResult("Wide router not connected");
        }
        try {
            // A binder call; the result comes back parceled as an MaActionResult.
            return wideRouter.route(request.getDomain(), request);
        } catch (RemoteException e) {
            e.printStackTrace();
            // A RemoteException becomes an error result carrying its message instead of
            // propagating.
            return new MaActionResult.Builder().ErrorResult(e.getMessage());
        }
    }

    /**
     * Whether the local action of the request runs asynchronously; false if there is none.
     */
    public boolean checkResponseAsync(RouterRequest request) {
        MaAction action = findAction(request);
        // Remote requests and unregistered actions give false, so asyncRoute sends them to the
        // pool.
        return action != null && action.isAsync(mContext, request);
    }

    public synchronized void connectWideRouter() {
        MaApplication application = MaApplication.getMaApplication();
        String serviceName = application != null ? application.getWideRouterServiceName() : null;
        // Without a configured service name, or while a holder is in place (even one still
        // binding), no second bind starts.
        if (serviceName == null || mWideRouter != null) {
            return;
        }
        WideRouterConnection holder = new WideRouterConnection();
        // Set before bindService so a concurrent caller sees it and does not bind again; reset to
        // null if bindService returns false.
        mWideRouter = holder;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mContext.getPackageName(), serviceName));
        if (!mContext.bindService(intent, holder, Context.BIND_AUTO_CREATE)) {
            AILog.w(TAG, "connectWideRouter: cannot bind " + serviceName);
            mWideRouter = null;
        }
    }

    public synchronized boolean stopWideRouter() {
        WideRouterConnection holder = mWideRouter;
        // Cleared first so later routes bind again instead of using the unbound holder.
        mWideRouter = null;
        if (holder == null) {
            return false;
        }
        mContext.unbindService(holder);
        return true;
    }

    private boolean isLocal(RouterRequest request) {
        return request.getDomain() == null || mProcessName.equals(request.getDomain());
    }

    private MaAction findAction(RouterRequest request) {
        MaApplication application = MaApplication.getMaApplication();
        // Remote requests never resolve to a local action.
        if (application == null || !isLocal(request)) {
            return null;
        }
        return application.findAction(mProcessName, request.getProvider(), request.getAction());
    }

    /**
     * Binds the wide router if needed and waits for it, except on the main thread, which delivers
     * the connection.
     */
    private IWideRouterAIDL connectWideRouterAndWait() {
        connectWideRouter();
        WideRouterConnection holder = mWideRouter;
        if (holder == null) {
            return null;
        }
        // onServiceConnected is delivered on the main thread, so waiting there would block the
        // delivery itself; the main thread skips the wait and usually gets null the first time,
        // which route turns into an error result.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                // The return value is ignored; after a timeout wideRouter is still null and route
                // answers with an error result.
                holder.connected.await(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller after the wait is cut short.
                Thread.currentThread().interrupt();
            }
        }
        return holder.wideRouter;
    }

    private class WideRouterConnection implements ServiceConnection {
        /**
         * Released once, on the first connection; a later reconnect of the same holder does not
         * re-arm it.
         */
        final CountDownLatch connected = new CountDownLatch(1);
        volatile IWideRouterAIDL wideRouter;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AILog.i(TAG, "onServiceConnected: wide router " + name);
            wideRouter = IWideRouterAIDL.Stub.asInterface(service);
            connected.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AILog.w(TAG, "onServiceDisconnected: wide router " + name);
            wideRouter = null;
            // Only the current holder clears mWideRouter and unbinds; a holder already replaced or
            // stopped leaves the state alone. After the unbind, the next remote route binds
            // afresh.
            synchronized (LocalRouter.this) {
                if (mWideRouter == this) {
                    mWideRouter = null;
                    mContext.unbindService(this);
                }
            }
        }
    }
}
