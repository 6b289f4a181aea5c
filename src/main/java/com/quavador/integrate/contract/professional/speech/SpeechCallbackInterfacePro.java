package com.quavador.integrate.contract.professional.speech;


/**
 * Callback a client app registers with the professional speech accessor (module speech.asr):
 * progress and results of a recognition it started.
 */
public interface SpeechCallbackInterfacePro extends android.os.IInterface {
    void onAsrBeginning(java.lang.String id) throws android.os.RemoteException;

    void onAsrEnd(java.lang.String id) throws android.os.RemoteException;

    void onAsrError(java.lang.String id, java.lang.String errorInfo) throws android.os.RemoteException;

    void onPartialResults(java.lang.String id, java.lang.String context) throws android.os.RemoteException;

    void onFinalResults(java.lang.String id, java.lang.String context) throws android.os.RemoteException;

    void onRmsChanged(java.lang.String id, float volume) throws android.os.RemoteException;

    void onFileEncodeCompleted(java.lang.String filePath) throws android.os.RemoteException;

    /**
     * Service side. Incoming transactions are decoded here and dispatched to the methods above.
     */
    public static abstract class Stub extends android.os.Binder implements com.quavador.integrate.contract.professional.speech.SpeechCallbackInterfacePro {
        private static final java.lang.String DESCRIPTOR = "com.quavador.integrate.contract.professional.speech.SpeechCallbackInterfacePro";
        static final int TRANSACTION_onAsrBeginning = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onAsrEnd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onAsrError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onPartialResults = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onFinalResults = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onRmsChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_onFileEncodeCompleted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in the same process returns the local object
         * directly, and any other binder is wrapped in a Proxy that marshals calls.
         */
        public static com.quavador.integrate.contract.professional.speech.SpeechCallbackInterfacePro asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.quavador.integrate.contract.professional.speech.SpeechCallbackInterfacePro))) {
                return ((com.quavador.integrate.contract.professional.speech.SpeechCallbackInterfacePro) iin);
            }
            return new com.quavador.integrate.contract.professional.speech.SpeechCallbackInterfacePro.Stub.Proxy(obj);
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
                case TRANSACTION_onAsrBeginning: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.onAsrBeginning(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAsrEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.onAsrEnd(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAsrError: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.onAsrError(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPartialResults: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.onPartialResults(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFinalResults: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.onFinalResults(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRmsChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    float _arg1 = data.readFloat();
                    this.onRmsChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFileEncodeCompleted: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.onFileEncodeCompleted(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: marshals each call into a transaction on the remote binder.
         */
        private static class Proxy implements com.quavador.integrate.contract.professional.speech.SpeechCallbackInterfacePro {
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
            public void onAsrBeginning(java.lang.String id) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    mRemote.transact(Stub.TRANSACTION_onAsrBeginning, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAsrEnd(java.lang.String id) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    mRemote.transact(Stub.TRANSACTION_onAsrEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onAsrError(java.lang.String id, java.lang.String errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeString(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_onAsrError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPartialResults(java.lang.String id, java.lang.String context) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeString(context);
                    mRemote.transact(Stub.TRANSACTION_onPartialResults, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFinalResults(java.lang.String id, java.lang.String context) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeString(context);
                    mRemote.transact(Stub.TRANSACTION_onFinalResults, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRmsChanged(java.lang.String id, float volume) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeFloat(volume);
                    mRemote.transact(Stub.TRANSACTION_onRmsChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFileEncodeCompleted(java.lang.String filePath) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(filePath);
                    mRemote.transact(Stub.TRANSACTION_onFileEncodeCompleted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
