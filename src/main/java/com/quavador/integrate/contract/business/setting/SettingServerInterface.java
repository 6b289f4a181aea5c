package com.quavador.integrate.contract.business.setting;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The daemon's "setting" accessor: module callbacks, reading and writing shared setting keys, and
 * subscribing to their changes.
 */
public interface SettingServerInterface extends IInterface {

    void registerCallback(String callerId, String type, SettingCallbackInterface cb) throws RemoteException;

    void unregisterCallback(String callerId, String type, SettingCallbackInterface cb) throws RemoteException;

    void setKey(String key, String value) throws RemoteException;

    String getKey(String key, String defaultValue) throws RemoteException;

    void subscribeKeyChange(KeysChangedInterface callback, List<String> keys) throws RemoteException;

    abstract class Stub extends Binder implements SettingServerInterface {
        private static final String DESCRIPTOR = "com.quavador.integrate.contract.business.setting.SettingServerInterface";

        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setKey = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getKey = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_subscribeKeyChange = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static SettingServerInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof SettingServerInterface) {
                return (SettingServerInterface) iin;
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
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    SettingCallbackInterface _arg2 = SettingCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    SettingCallbackInterface _arg2 = SettingCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.setKey(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _result = this.getKey(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_subscribeKeyChange: {
                    data.enforceInterface(DESCRIPTOR);
                    KeysChangedInterface _arg0 = KeysChangedInterface.Stub.asInterface(data.readStrongBinder());
                    List<String> _arg1 = data.createStringArrayList();
                    this.subscribeKeyChange(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements SettingServerInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerCallback(String callerId, String type, SettingCallbackInterface cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callerId);
                    _data.writeString(type);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(String callerId, String type, SettingCallbackInterface cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callerId);
                    _data.writeString(type);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setKey(String key, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(value);
                    mRemote.transact(Stub.TRANSACTION_setKey, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getKey(String key, String defaultValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(defaultValue);
                    mRemote.transact(Stub.TRANSACTION_getKey, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void subscribeKeyChange(KeysChangedInterface callback, List<String> keys) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeStringList(keys);
                    mRemote.transact(Stub.TRANSACTION_subscribeKeyChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
