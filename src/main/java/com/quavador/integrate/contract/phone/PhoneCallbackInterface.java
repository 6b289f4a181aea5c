package com.quavador.integrate.contract.phone;

/**
 * Callback the Bluetooth phone app registers with the daemon (modules phone.talk, phone.contacts).
 * The daemon asks the phone app through it to dial, answer, reject and hang up, and reads its state.
 */
public interface PhoneCallbackInterface extends android.os.IInterface {
    java.lang.String onBluetoothNameGet() throws android.os.RemoteException;

    boolean onBluetoothStateGet() throws android.os.RemoteException;

    void onIncomingCallAccept() throws android.os.RemoteException;

    void onIncomingCallReject() throws android.os.RemoteException;

    void onHangup() throws android.os.RemoteException;

    void onDialing(java.lang.String name, java.lang.String number) throws android.os.RemoteException;

    void onDialCancel() throws android.os.RemoteException;

    java.lang.String onContactsSynced(boolean isSuccess) throws android.os.RemoteException;

    void onBluetoothSettingOpen() throws android.os.RemoteException;

    /**
     * Service side. Incoming transactions are decoded here and dispatched to the methods above.
     */
    public static abstract class Stub extends android.os.Binder implements com.quavador.integrate.contract.phone.PhoneCallbackInterface {
        private static final java.lang.String DESCRIPTOR = "com.quavador.integrate.contract.phone.PhoneCallbackInterface";
        static final int TRANSACTION_onBluetoothNameGet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onBluetoothStateGet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onIncomingCallAccept = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onIncomingCallReject = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onHangup = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onDialing = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_onDialCancel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_onContactsSynced = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_onBluetoothSettingOpen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in the same process returns the local object
         * directly, and any other binder is wrapped in a Proxy that marshals calls.
         */
        public static com.quavador.integrate.contract.phone.PhoneCallbackInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.quavador.integrate.contract.phone.PhoneCallbackInterface))) {
                return ((com.quavador.integrate.contract.phone.PhoneCallbackInterface) iin);
            }
            return new com.quavador.integrate.contract.phone.PhoneCallbackInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onBluetoothNameGet: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.onBluetoothNameGet();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_onBluetoothStateGet: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.onBluetoothStateGet();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_onIncomingCallAccept: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onIncomingCallAccept();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onIncomingCallReject: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onIncomingCallReject();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onHangup: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onHangup();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDialing: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.onDialing(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDialCancel: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDialCancel();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onContactsSynced: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    java.lang.String _result = this.onContactsSynced(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_onBluetoothSettingOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onBluetoothSettingOpen();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.quavador.integrate.contract.phone.PhoneCallbackInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String onBluetoothNameGet() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onBluetoothNameGet, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean onBluetoothStateGet() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onBluetoothStateGet, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void onIncomingCallAccept() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onIncomingCallAccept, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onIncomingCallReject() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onIncomingCallReject, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onHangup() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onHangup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDialing(java.lang.String name, java.lang.String number) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(number);
                    mRemote.transact(Stub.TRANSACTION_onDialing, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDialCancel() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDialCancel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String onContactsSynced(boolean isSuccess) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isSuccess) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_onContactsSynced, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void onBluetoothSettingOpen() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onBluetoothSettingOpen, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
