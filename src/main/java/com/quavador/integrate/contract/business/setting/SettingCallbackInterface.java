package com.quavador.integrate.contract.business.setting;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback an app registers per module with the daemon's "setting" accessor. It declares no calls
 * of its own; a registration only marks the module as handled (see hasCallback).
 */
public interface SettingCallbackInterface extends IInterface {

    abstract class Stub extends Binder implements SettingCallbackInterface {
        private static final String DESCRIPTOR = "com.quavador.integrate.contract.business.setting.SettingCallbackInterface";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static SettingCallbackInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof SettingCallbackInterface) {
                return (SettingCallbackInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements SettingCallbackInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
