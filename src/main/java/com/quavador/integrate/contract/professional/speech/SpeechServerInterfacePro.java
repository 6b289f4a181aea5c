package com.quavador.integrate.contract.professional.speech;


/**
 * The daemon's professional speech accessor as client apps see it: recognition-only requests
 * (startAsr/stopAsr) and text input.
 */
public interface SpeechServerInterfacePro extends android.os.IInterface {
    void registerCallback(java.lang.String module, java.lang.String packageName, SpeechCallbackInterfacePro cb) throws android.os.RemoteException;

    void unregisterCallback(java.lang.String module, java.lang.String packageName, SpeechCallbackInterfacePro cb) throws android.os.RemoteException;

    void startAsr(TriggerAsrIntent info, boolean hasCallback) throws android.os.RemoteException;

    void stopAsr(java.lang.String path) throws android.os.RemoteException;

    void readText(java.lang.String text) throws android.os.RemoteException;

    /**
     * Service side. Incoming transactions are decoded here and dispatched to the methods above.
     */
    public static abstract class Stub extends android.os.Binder implements com.quavador.integrate.contract.professional.speech.SpeechServerInterfacePro {
        private static final java.lang.String DESCRIPTOR = "com.quavador.integrate.contract.professional.speech.SpeechServerInterfacePro";
        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_startAsr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_stopAsr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_readText = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in the same process returns the local object
         * directly, and any other binder is wrapped in a Proxy that marshals calls.
         */
        public static com.quavador.integrate.contract.professional.speech.SpeechServerInterfacePro asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.quavador.integrate.contract.professional.speech.SpeechServerInterfacePro))) {
                return ((com.quavador.integrate.contract.professional.speech.SpeechServerInterfacePro) iin);
            }
            return new com.quavador.integrate.contract.professional.speech.SpeechServerInterfacePro.Stub.Proxy(obj);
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
                    SpeechCallbackInterfacePro _arg2 = SpeechCallbackInterfacePro.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    SpeechCallbackInterfacePro _arg2 = SpeechCallbackInterfacePro.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startAsr: {
                    data.enforceInterface(DESCRIPTOR);
                    TriggerAsrIntent _arg0 = ((0 != data.readInt()) ? TriggerAsrIntent.CREATOR.createFromParcel(data) : null);
                    boolean _arg1 = (0 != data.readInt());
                    this.startAsr(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopAsr: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.stopAsr(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_readText: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.readText(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: marshals each call into a transaction on the remote binder.
         */
        private static class Proxy implements com.quavador.integrate.contract.professional.speech.SpeechServerInterfacePro {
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
            public void registerCallback(java.lang.String module, java.lang.String packageName, SpeechCallbackInterfacePro cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(module);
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
            public void unregisterCallback(java.lang.String module, java.lang.String packageName, SpeechCallbackInterfacePro cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(module);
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
            public void startAsr(TriggerAsrIntent info, boolean hasCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(((hasCallback) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_startAsr, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopAsr(java.lang.String path) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    mRemote.transact(Stub.TRANSACTION_stopAsr, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void readText(java.lang.String text) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    mRemote.transact(Stub.TRANSACTION_readText, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
