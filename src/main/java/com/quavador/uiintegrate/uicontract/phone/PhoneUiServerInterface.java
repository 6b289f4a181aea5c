package com.quavador.uiintegrate.uicontract.phone;

/**
 * Server the daemon publishes under "ui.phone": the UI app registers its callback and forwards the
 * user's actions on the phone pages.
 */
public interface PhoneUiServerInterface extends android.os.IInterface {
    void registerCallback(java.lang.String moduleName, java.lang.String packageName, com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface cb) throws android.os.RemoteException;

    void unregisterCallback(java.lang.String moduleName, java.lang.String packageName, com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface cb) throws android.os.RemoteException;

    void acceptIncomingCall(java.lang.String contactsInfoJson) throws android.os.RemoteException;

    void rejectIncomingCall(java.lang.String contactsInfoJson) throws android.os.RemoteException;

    void confirmOutgoingCall(java.lang.String contactsInfoJson) throws android.os.RemoteException;

    void cancelOutgoingCall() throws android.os.RemoteException;

    void hangUp() throws android.os.RemoteException;

    void redial(java.lang.String contactsInfoJson) throws android.os.RemoteException;

    void updatePage(boolean isHistoryPage, int currentIndex, int newIndex) throws android.os.RemoteException;

    void backDomain() throws android.os.RemoteException;

    void setNeedResumeDial(boolean needResumeDial) throws android.os.RemoteException;

    void openPhoneSetting() throws android.os.RemoteException;

    /**
     * Service side. Incoming transactions are decoded here and dispatched to the methods above.
     */
    public static abstract class Stub extends android.os.Binder implements com.quavador.uiintegrate.uicontract.phone.PhoneUiServerInterface {
        private static final java.lang.String DESCRIPTOR = "com.quavador.uiintegrate.uicontract.phone.PhoneUiServerInterface";
        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_acceptIncomingCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_rejectIncomingCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_confirmOutgoingCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_cancelOutgoingCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_hangUp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_redial = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_updatePage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_backDomain = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_setNeedResumeDial = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_openPhoneSetting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in the same process returns the local object
         * directly, and any other binder is wrapped in a Proxy that marshals calls.
         */
        public static com.quavador.uiintegrate.uicontract.phone.PhoneUiServerInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.quavador.uiintegrate.uicontract.phone.PhoneUiServerInterface))) {
                return ((com.quavador.uiintegrate.uicontract.phone.PhoneUiServerInterface) iin);
            }
            return new com.quavador.uiintegrate.uicontract.phone.PhoneUiServerInterface.Stub.Proxy(obj);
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
                    com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface _arg2 = com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface _arg2 = com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_acceptIncomingCall: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.acceptIncomingCall(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_rejectIncomingCall: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.rejectIncomingCall(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_confirmOutgoingCall: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.confirmOutgoingCall(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelOutgoingCall: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cancelOutgoingCall();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hangUp: {
                    data.enforceInterface(DESCRIPTOR);
                    this.hangUp();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_redial: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.redial(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updatePage: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    this.updatePage(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_backDomain: {
                    data.enforceInterface(DESCRIPTOR);
                    this.backDomain();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setNeedResumeDial: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setNeedResumeDial(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_openPhoneSetting: {
                    data.enforceInterface(DESCRIPTOR);
                    this.openPhoneSetting();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.quavador.uiintegrate.uicontract.phone.PhoneUiServerInterface {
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
            public void registerCallback(java.lang.String moduleName, java.lang.String packageName, com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface cb) throws android.os.RemoteException {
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
            public void unregisterCallback(java.lang.String moduleName, java.lang.String packageName, com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface cb) throws android.os.RemoteException {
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
            public void acceptIncomingCall(java.lang.String contactsInfoJson) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(contactsInfoJson);
                    mRemote.transact(Stub.TRANSACTION_acceptIncomingCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void rejectIncomingCall(java.lang.String contactsInfoJson) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(contactsInfoJson);
                    mRemote.transact(Stub.TRANSACTION_rejectIncomingCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void confirmOutgoingCall(java.lang.String contactsInfoJson) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(contactsInfoJson);
                    mRemote.transact(Stub.TRANSACTION_confirmOutgoingCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelOutgoingCall() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cancelOutgoingCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void hangUp() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hangUp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void redial(java.lang.String contactsInfoJson) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(contactsInfoJson);
                    mRemote.transact(Stub.TRANSACTION_redial, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updatePage(boolean isHistoryPage, int currentIndex, int newIndex) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isHistoryPage) ? (1) : (0)));
                    _data.writeInt(currentIndex);
                    _data.writeInt(newIndex);
                    mRemote.transact(Stub.TRANSACTION_updatePage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void backDomain() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_backDomain, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setNeedResumeDial(boolean needResumeDial) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((needResumeDial) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setNeedResumeDial, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void openPhoneSetting() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_openPhoneSetting, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
