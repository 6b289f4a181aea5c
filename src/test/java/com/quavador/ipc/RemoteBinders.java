package com.quavador.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Hands a service binder to a client as another process would see it: the client gets no local
 * interface, so its calls go through the Proxy and Parcels.
 */
public final class RemoteBinders {
    private RemoteBinders() {
    }

    public static IBinder remote(final IBinder local) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
    }
}
