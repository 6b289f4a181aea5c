/*
 * Forwards router requests to the router service registered for a target domain. Static
 * registration maps each domain to a service component. connect looks up that component and binds
 * it once per domain through a RouterConnection kept in mConnections; off the main thread, it
 * waits up to five seconds for the binder. route, checkResponseAsync and checkTargetConnection all
 * go through connect and turn a missing binder or a RemoteException into an error result or false.
 * stopRouter and a service disconnect drop the connection and unbind it.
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
import com.quavador.router.ILocalRouterAIDL;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Router between processes: knows the local router service of every domain (registered by the
 * application) and forwards a request to the one of its domain.
 */
public class WideRouter {
    private static final String TAG = "WideRouter";
    private static final long CONNECT_TIMEOUT_MS = 5000;

    /**
     * Static and concurrent, so registrations made from any thread survive getInstance replacing
     * the router instance.
     */
    private static final Map<String, ComponentName> sRouterServices = new ConcurrentHashMap<>();
    private static WideRouter sInstance;

    private final Context mContext;
    /**
     * Guarded by synchronizing on the map itself; the lock is never held while binding or
     * unbinding.
     */
    private final Map<String, RouterConnection> mConnections = new HashMap<>();

    private WideRouter(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * One router per application.
     */
    public static synchronized WideRouter getInstance(Context context) {
        // A different application context replaces the singleton. The new instance starts with no
        // connections, and the old instance keeps its own bindings.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new WideRouter(context);
        }
        return sInstance;
    }

    /**
     * The router of process {@code processName} is {@code serviceClass} of this app's package
     * {@code packageName}.
     */
    public static void registerLocalRouter(String processName, String packageName,
                                           Class<? extends LocalRouterConnectService> serviceClass) {
        // The process name is the key that connect looks up as the domain.
        sRouterServices.put(processName, new ComponentName(packageName, serviceClass.getName()));
    }

    /**
     * The router of process {@code processName} is service {@code serviceName} of another app.
     */
    public static void registerRemoteRouter(String processName, String packageName, String serviceName) {
        sRouterServices.put(processName, new ComponentName(packageName, serviceName));
    }

    public MaActionResult route(String domain, RouterRequest request) {
        ILocalRouterAIDL router = connect(domain);
        if (router == null) {
            // No registration, a failed bind or a timed-out wait all end here as an error result
            // rather than an exception.
            return new MaActionResult.Builder().ErrorResult("Router of " + domain + " not connected");
        }
        try {
            return router.route(request);
        } catch (RemoteException e) {
            e.printStackTrace();
            return new MaActionResult.Builder().ErrorResult(e.getMessage());
        }
    }

    public boolean checkResponseAsync(String domain, RouterRequest request) {
        ILocalRouterAIDL router = connect(domain);
        try {
            // Reports false both when no router is connected and when the remote call fails.
            return router != null && router.checkResponseAsync(request);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public MaActionResult checkTargetConnection(String domain) {
        return connect(domain) != null ? new MaActionResult.Builder().SuccessResult()
                : new MaActionResult.Builder().ErrorResult("Router of " + domain + " not connected");
    }

    public boolean stopRouter(String domain) {
        RouterConnection connection;
        // The entry is removed under the lock first, so a concurrent connect creates a fresh
        // connection instead of reusing one being unbound.
        synchronized (mConnections) {
            connection = mConnections.remove(domain);
        }
        if (connection == null) {
            return false;
        }
        mContext.unbindService(connection);
        return true;
    }

    /**
     * Binds the router of the domain if needed and waits for it, except on the main thread, which
     * delivers the connection.
     */
    private ILocalRouterAIDL connect(String domain) {
        // Returns null for an unregistered domain, without creating a connection.
        ComponentName component = sRouterServices.get(domain);
        if (component == null) {
            AILog.w(TAG, "connect: no router registered for " + domain);
            return null;
        }
        RouterConnection connection;
        boolean bind = false;
        // Only the first caller for a domain creates and binds a connection. Later callers reuse
        // it, even while its bind is still pending.
        synchronized (mConnections) {
            connection = mConnections.get(domain);
            if (connection == null) {
                connection = new RouterConnection(domain);
                mConnections.put(domain, connection);
                bind = true;
            }
        }
        if (bind) {
            Intent intent = new Intent();
            intent.setComponent(component);
            // On a failed bind the entry is removed, so a later call retries the bind instead of
            // waiting on a latch that never opens.
            if (!mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                AILog.w(TAG, "connect: cannot bind " + component);
                synchronized (mConnections) {
                    mConnections.remove(domain);
                }
                return null;
            }
        }
        // On the main thread there is no wait, since ServiceConnection callbacks arrive on that
        // thread and waiting would stall them. A first call from there returns null until
        // onServiceConnected has run.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                // The wait ends after 5000 ms even without a connection. router is then still
                // null, and the callers report an error.
                connection.connected.await(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see the interruption; the
                // current router value, possibly null, is returned.
                Thread.currentThread().interrupt();
            }
        }
        return connection.router;
    }

    private class RouterConnection implements ServiceConnection {
        final String domain;
        /**
         * Counted down only once. A connection that has disconnected is no longer in mConnections,
         * so the next connect makes a new one with a fresh latch.
         */
        final CountDownLatch connected = new CountDownLatch(1);
        /**
         * Volatile because the main thread sets it while other threads read it after the latch
         * opens.
         */
        volatile ILocalRouterAIDL router;

        RouterConnection(String domain) {
            this.domain = domain;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AILog.i(TAG, "onServiceConnected: router of " + domain);
            router = ILocalRouterAIDL.Stub.asInterface(service);
            connected.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AILog.w(TAG, "onServiceDisconnected: router of " + domain);
            // Clears the binder, then removes and unbinds this connection only if it is still the
            // current one for its domain. A connection that stopRouter has already removed and
            // unbound is therefore not unbound twice.
            router = null;
            boolean removed = false;
            synchronized (mConnections) {
                if (mConnections.get(domain) == this) {
                    mConnections.remove(domain);
                    removed = true;
                }
            }
            if (removed) {
                mContext.unbindService(this);
            }
        }
    }
}
