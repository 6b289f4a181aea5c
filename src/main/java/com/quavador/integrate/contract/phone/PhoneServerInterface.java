package com.quavador.integrate.contract.phone;

/**
 * Server the daemon publishes under the binder key "phone": the Bluetooth phone app reports its
 * Bluetooth state, synced contacts and call records, and call progress through it.
 */
public interface PhoneServerInterface extends android.os.IInterface {
    void registerCallback(java.lang.String moduleName, java.lang.String packageName, com.quavador.integrate.contract.phone.PhoneCallbackInterface cb) throws android.os.RemoteException;

    void unregisterCallback(java.lang.String moduleName, java.lang.String packageName, com.quavador.integrate.contract.phone.PhoneCallbackInterface cb) throws android.os.RemoteException;

    void clearContacts() throws android.os.RemoteException;

    void setBluetoothState(boolean isConnected) throws android.os.RemoteException;

    void setBTDeviceState(java.lang.String deviceId, boolean isConnected) throws android.os.RemoteException;

    void updateSyncState(java.lang.String state) throws android.os.RemoteException;

    void incomingCallRing(java.lang.String name, java.lang.String number) throws android.os.RemoteException;

    void outgoingCallRing(java.lang.String name, java.lang.String number) throws android.os.RemoteException;

    void callOffHook() throws android.os.RemoteException;

    void callEnd() throws android.os.RemoteException;

    void enterMainPage() throws android.os.RemoteException;

    void syncContacts(java.lang.String lstOfContactsInfo) throws android.os.RemoteException;

    void syncBigContacts(java.util.List<com.quavador.integrate.contract.phone.ContactsInfo> lstOfContactsInfo) throws android.os.RemoteException;

    void syncCallRecords(java.lang.String lstOfRecords, boolean isAdd) throws android.os.RemoteException;

    void clearCallRecords() throws android.os.RemoteException;

    void callFailed(java.lang.String name, java.lang.String number) throws android.os.RemoteException;

    /**
     * Service side. Incoming transactions are decoded here and dispatched to the methods above.
     */
    public static abstract class Stub extends android.os.Binder implements com.quavador.integrate.contract.phone.PhoneServerInterface {
        private static final java.lang.String DESCRIPTOR = "com.quavador.integrate.contract.phone.PhoneServerInterface";
        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_clearContacts = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setBluetoothState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setBTDeviceState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_updateSyncState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_incomingCallRing = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_outgoingCallRing = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_callOffHook = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_callEnd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_enterMainPage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_syncContacts = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_syncBigContacts = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_syncCallRecords = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_clearCallRecords = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_callFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in the same process returns the local object
         * directly, and any other binder is wrapped in a Proxy that marshals calls.
         */
        public static com.quavador.integrate.contract.phone.PhoneServerInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.quavador.integrate.contract.phone.PhoneServerInterface))) {
                return ((com.quavador.integrate.contract.phone.PhoneServerInterface) iin);
            }
            return new com.quavador.integrate.contract.phone.PhoneServerInterface.Stub.Proxy(obj);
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
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    com.quavador.integrate.contract.phone.PhoneCallbackInterface _arg2 = com.quavador.integrate.contract.phone.PhoneCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    com.quavador.integrate.contract.phone.PhoneCallbackInterface _arg2 = com.quavador.integrate.contract.phone.PhoneCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearContacts: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearContacts();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBluetoothState: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setBluetoothState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBTDeviceState: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    boolean _arg1 = (0 != data.readInt());
                    this.setBTDeviceState(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateSyncState: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.updateSyncState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_incomingCallRing: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.incomingCallRing(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_outgoingCallRing: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.outgoingCallRing(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_callOffHook: {
                    data.enforceInterface(DESCRIPTOR);
                    this.callOffHook();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_callEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    this.callEnd();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enterMainPage: {
                    data.enforceInterface(DESCRIPTOR);
                    this.enterMainPage();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_syncContacts: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.syncContacts(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_syncBigContacts: {
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<com.quavador.integrate.contract.phone.ContactsInfo> _arg0 = data.createTypedArrayList(com.quavador.integrate.contract.phone.ContactsInfo.CREATOR);
                    this.syncBigContacts(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_syncCallRecords: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    boolean _arg1 = (0 != data.readInt());
                    this.syncCallRecords(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearCallRecords: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearCallRecords();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_callFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.callFailed(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.quavador.integrate.contract.phone.PhoneServerInterface {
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
            public void registerCallback(java.lang.String moduleName, java.lang.String packageName, com.quavador.integrate.contract.phone.PhoneCallbackInterface cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(packageName);
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(java.lang.String moduleName, java.lang.String packageName, com.quavador.integrate.contract.phone.PhoneCallbackInterface cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(packageName);
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearContacts() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearContacts, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setBluetoothState(boolean isConnected) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isConnected) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setBluetoothState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setBTDeviceState(java.lang.String deviceId, boolean isConnected) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeInt(((isConnected) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setBTDeviceState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateSyncState(java.lang.String state) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(state);
                    mRemote.transact(Stub.TRANSACTION_updateSyncState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void incomingCallRing(java.lang.String name, java.lang.String number) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(number);
                    mRemote.transact(Stub.TRANSACTION_incomingCallRing, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void outgoingCallRing(java.lang.String name, java.lang.String number) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(number);
                    mRemote.transact(Stub.TRANSACTION_outgoingCallRing, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void callOffHook() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_callOffHook, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void callEnd() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_callEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void enterMainPage() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_enterMainPage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void syncContacts(java.lang.String lstOfContactsInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(lstOfContactsInfo);
                    mRemote.transact(Stub.TRANSACTION_syncContacts, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void syncBigContacts(java.util.List<com.quavador.integrate.contract.phone.ContactsInfo> lstOfContactsInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(lstOfContactsInfo);
                    mRemote.transact(Stub.TRANSACTION_syncBigContacts, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void syncCallRecords(java.lang.String lstOfRecords, boolean isAdd) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(lstOfRecords);
                    _data.writeInt(((isAdd) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_syncCallRecords, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearCallRecords() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearCallRecords, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void callFailed(java.lang.String name, java.lang.String number) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    _data.writeString(number);
                    mRemote.transact(Stub.TRANSACTION_callFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
