package com.quavador.uiintegrate.uicontract.phone;

/**
 * Callback the UI app registers under "ui.phone"; the daemon shows and dismisses the phone pages
 * through it. Contacts and records are passed as JSON strings.
 */
public interface PhoneUiCallbackInterface extends android.os.IInterface {
    void onDisplayConnectTips(java.lang.String connectTips) throws android.os.RemoteException;

    void onDisplayAuthTips() throws android.os.RemoteException;

    void onDisplayRecordsLoadingTips() throws android.os.RemoteException;

    void onDisplaySyncRecordsFailedTips() throws android.os.RemoteException;

    void onDisplayLoadingAnimation() throws android.os.RemoteException;

    void onDisplaySyncStateTips(java.lang.String syncState) throws android.os.RemoteException;

    void onDisplayCallRecords(java.lang.String dataJson, int pageNum) throws android.os.RemoteException;

    void onDisplayContacts(java.lang.String dataJson, int pageNum) throws android.os.RemoteException;

    void onDisplayMissedCall(java.lang.String dataJson, int pageNum) throws android.os.RemoteException;

    void onDisplayOutgoingRing(java.lang.String contactsJson) throws android.os.RemoteException;

    void onDisplayDialing(java.lang.String contactsJson) throws android.os.RemoteException;

    void onDisplayOnThePhone() throws android.os.RemoteException;

    void onDisplayOutgoingFailed() throws android.os.RemoteException;

    void onDisplayOutgoingTimeOut() throws android.os.RemoteException;

    void onDisplayPhoneEnd() throws android.os.RemoteException;

    void onDisplayIncomingRing(java.lang.String contactsJson, java.lang.String labelCount, java.lang.String tipsType) throws android.os.RemoteException;

    void onDisplayIncomingReject(java.lang.String contactsJson, java.lang.String labelCount, java.lang.String tipsType) throws android.os.RemoteException;

    void onDismissPhoneView() throws android.os.RemoteException;

    void onDismissPhoneWindow() throws android.os.RemoteException;

    void onDismissAllView() throws android.os.RemoteException;

    /**
     * Service side. Incoming transactions are decoded here and dispatched to the methods above.
     */
    public static abstract class Stub extends android.os.Binder implements com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface {
        private static final java.lang.String DESCRIPTOR = "com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface";
        static final int TRANSACTION_onDisplayConnectTips = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onDisplayAuthTips = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onDisplayRecordsLoadingTips = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onDisplaySyncRecordsFailedTips = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onDisplayLoadingAnimation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onDisplaySyncStateTips = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_onDisplayCallRecords = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_onDisplayContacts = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_onDisplayMissedCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_onDisplayOutgoingRing = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_onDisplayDialing = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_onDisplayOnThePhone = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_onDisplayOutgoingFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_onDisplayOutgoingTimeOut = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_onDisplayPhoneEnd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_onDisplayIncomingRing = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_onDisplayIncomingReject = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_onDismissPhoneView = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_onDismissPhoneWindow = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_onDismissAllView = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in the same process returns the local object
         * directly, and any other binder is wrapped in a Proxy that marshals calls.
         */
        public static com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface))) {
                return ((com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface) iin);
            }
            return new com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface.Stub.Proxy(obj);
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
                case TRANSACTION_onDisplayConnectTips: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.onDisplayConnectTips(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisplayAuthTips: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDisplayAuthTips();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisplayRecordsLoadingTips: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDisplayRecordsLoadingTips();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisplaySyncRecordsFailedTips: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDisplaySyncRecordsFailedTips();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisplayLoadingAnimation: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDisplayLoadingAnimation();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisplaySyncStateTips: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.onDisplaySyncStateTips(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisplayCallRecords: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    this.onDisplayCallRecords(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisplayContacts: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    this.onDisplayContacts(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisplayMissedCall: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    this.onDisplayMissedCall(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisplayOutgoingRing: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.onDisplayOutgoingRing(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisplayDialing: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.onDisplayDialing(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisplayOnThePhone: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDisplayOnThePhone();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisplayOutgoingFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDisplayOutgoingFailed();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisplayOutgoingTimeOut: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDisplayOutgoingTimeOut();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisplayPhoneEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDisplayPhoneEnd();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisplayIncomingRing: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    this.onDisplayIncomingRing(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDisplayIncomingReject: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    this.onDisplayIncomingReject(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDismissPhoneView: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDismissPhoneView();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDismissPhoneWindow: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDismissPhoneWindow();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDismissAllView: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDismissAllView();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.quavador.uiintegrate.uicontract.phone.PhoneUiCallbackInterface {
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
            public void onDisplayConnectTips(java.lang.String connectTips) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(connectTips);
                    mRemote.transact(Stub.TRANSACTION_onDisplayConnectTips, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisplayAuthTips() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDisplayAuthTips, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisplayRecordsLoadingTips() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDisplayRecordsLoadingTips, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisplaySyncRecordsFailedTips() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDisplaySyncRecordsFailedTips, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisplayLoadingAnimation() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDisplayLoadingAnimation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisplaySyncStateTips(java.lang.String syncState) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(syncState);
                    mRemote.transact(Stub.TRANSACTION_onDisplaySyncStateTips, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisplayCallRecords(java.lang.String dataJson, int pageNum) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(dataJson);
                    _data.writeInt(pageNum);
                    mRemote.transact(Stub.TRANSACTION_onDisplayCallRecords, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisplayContacts(java.lang.String dataJson, int pageNum) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(dataJson);
                    _data.writeInt(pageNum);
                    mRemote.transact(Stub.TRANSACTION_onDisplayContacts, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisplayMissedCall(java.lang.String dataJson, int pageNum) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(dataJson);
                    _data.writeInt(pageNum);
                    mRemote.transact(Stub.TRANSACTION_onDisplayMissedCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisplayOutgoingRing(java.lang.String contactsJson) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(contactsJson);
                    mRemote.transact(Stub.TRANSACTION_onDisplayOutgoingRing, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisplayDialing(java.lang.String contactsJson) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(contactsJson);
                    mRemote.transact(Stub.TRANSACTION_onDisplayDialing, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisplayOnThePhone() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDisplayOnThePhone, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisplayOutgoingFailed() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDisplayOutgoingFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisplayOutgoingTimeOut() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDisplayOutgoingTimeOut, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisplayPhoneEnd() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDisplayPhoneEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisplayIncomingRing(java.lang.String contactsJson, java.lang.String labelCount, java.lang.String tipsType) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(contactsJson);
                    _data.writeString(labelCount);
                    _data.writeString(tipsType);
                    mRemote.transact(Stub.TRANSACTION_onDisplayIncomingRing, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDisplayIncomingReject(java.lang.String contactsJson, java.lang.String labelCount, java.lang.String tipsType) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(contactsJson);
                    _data.writeString(labelCount);
                    _data.writeString(tipsType);
                    mRemote.transact(Stub.TRANSACTION_onDisplayIncomingReject, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDismissPhoneView() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDismissPhoneView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDismissPhoneWindow() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDismissPhoneWindow, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDismissAllView() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onDismissAllView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
