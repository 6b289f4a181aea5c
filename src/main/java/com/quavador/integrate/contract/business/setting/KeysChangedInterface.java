package com.quavador.integrate.contract.business.setting;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Listener an app hands to SettingServerInterface.subscribeKeyChange: told each time one of the
 * subscribed keys changes.
 */
public interface KeysChangedInterface extends IInterface {

    void onKeyChanged(String key, String oldValue, String newValue) throws RemoteException;

    abstract class Stub extends Binder implements KeysChangedInterface {
        private static final String DESCRIPTOR = "com.quavador.integrate.contract.business.setting.KeysChangedInterface";

        static final int TRANSACTION_onKeyChanged = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static KeysChangedInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof KeysChangedInterface) {
                return (KeysChangedInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onKeyChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    this.onKeyChanged(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements KeysChangedInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onKeyChanged(String key, String oldValue, String newValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(oldValue);
                    _data.writeString(newValue);
                    mRemote.transact(Stub.TRANSACTION_onKeyChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
