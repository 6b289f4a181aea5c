package com.quavador.integrate.contract.speech;

import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Callback a client app registers with the daemon's speech accessor per module
 * (speech.speak, speech.command, speech.command.wakeup, speech.notification, speech.state ...):
 * the daemon reports TTS progress, dialog state and recognised text, and asks it to handle its
 * command words, command wake-up words and notifications.
 */
public interface SpeechCallbackInterface extends android.os.IInterface {
    void onListeningStart() throws android.os.RemoteException;

    void onListeningEnd() throws android.os.RemoteException;

    void onRecognitionStart() throws android.os.RemoteException;

    void onRecognitionEnd() throws android.os.RemoteException;

    void onContextInput(java.lang.String context) throws android.os.RemoteException;

    void onContextRealTimeInput(java.lang.String context) throws android.os.RemoteException;

    void onContextOutput(java.lang.String context) throws android.os.RemoteException;

    void onInteractionStart(java.lang.String reason) throws android.os.RemoteException;

    void onInteractionEnd(java.lang.String reason) throws android.os.RemoteException;

    void onTtsResourceUpdated(java.lang.String newTtsResourceName) throws android.os.RemoteException;

    void onTtsBeginning(java.lang.String id) throws android.os.RemoteException;

    void onTtsEnd(java.lang.String id, int reason) throws android.os.RemoteException;

    void onTtsError(java.lang.String id, java.lang.String errorInfo) throws android.os.RemoteException;

    ControlResponse onCommandTriggered(java.lang.String token, java.lang.String command, CommandWord commandWord) throws android.os.RemoteException;

    ControlResponse onCmdWakeUpTriggered(java.lang.String token, java.lang.String action, java.lang.String pinyin) throws android.os.RemoteException;

    void onInitialize(java.lang.String id) throws android.os.RemoteException;

    java.lang.String onSelect(java.lang.String id, java.lang.String action) throws android.os.RemoteException;

    void onInterrupted(java.lang.String id, int interruptCode, java.lang.String interruptInfo) throws android.os.RemoteException;

    java.lang.String onFailed(java.lang.String id, int errorCode, java.lang.String errorInfo) throws android.os.RemoteException;

    /**
     * Service side. Incoming transactions are decoded here and dispatched to the methods above.
     */
    public static abstract class Stub extends android.os.Binder implements com.quavador.integrate.contract.speech.SpeechCallbackInterface {
        private static final java.lang.String DESCRIPTOR = "com.quavador.integrate.contract.speech.SpeechCallbackInterface";
        static final int TRANSACTION_onListeningStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onListeningEnd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onRecognitionStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onRecognitionEnd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onContextInput = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onContextRealTimeInput = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_onContextOutput = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_onInteractionStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_onInteractionEnd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_onTtsResourceUpdated = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_onTtsBeginning = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_onTtsEnd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_onTtsError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_onCommandTriggered = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_onCmdWakeUpTriggered = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_onInitialize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_onSelect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_onInterrupted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_onFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in the same process returns the local object
         * directly, and any other binder is wrapped in a Proxy that marshals calls.
         */
        public static com.quavador.integrate.contract.speech.SpeechCallbackInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.quavador.integrate.contract.speech.SpeechCallbackInterface))) {
                return ((com.quavador.integrate.contract.speech.SpeechCallbackInterface) iin);
            }
            return new com.quavador.integrate.contract.speech.SpeechCallbackInterface.Stub.Proxy(obj);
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
                case TRANSACTION_onListeningStart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onListeningStart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onListeningEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onListeningEnd();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRecognitionStart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onRecognitionStart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRecognitionEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onRecognitionEnd();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onContextInput: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.onContextInput(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onContextRealTimeInput: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.onContextRealTimeInput(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onContextOutput: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.onContextOutput(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInteractionStart: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.onInteractionStart(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInteractionEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.onInteractionEnd(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTtsResourceUpdated: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.onTtsResourceUpdated(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTtsBeginning: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.onTtsBeginning(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTtsEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    this.onTtsEnd(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTtsError: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.onTtsError(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCommandTriggered: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    CommandWord _arg2 = ((0 != data.readInt()) ? CommandWord.CREATOR.createFromParcel(data) : null);
                    ControlResponse _result = this.onCommandTriggered(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onCmdWakeUpTriggered: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _arg2 = data.readString();
                    ControlResponse _result = this.onCmdWakeUpTriggered(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onInitialize: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.onInitialize(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSelect: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    java.lang.String _result = this.onSelect(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_onInterrupted: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    java.lang.String _arg2 = data.readString();
                    this.onInterrupted(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    java.lang.String _arg2 = data.readString();
                    java.lang.String _result = this.onFailed(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: marshals each call into a transaction on the remote binder.
         */
        private static class Proxy implements com.quavador.integrate.contract.speech.SpeechCallbackInterface {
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
            public void onListeningStart() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onListeningStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onListeningEnd() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onListeningEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRecognitionStart() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRecognitionStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRecognitionEnd() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRecognitionEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onContextInput(java.lang.String context) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(context);
                    mRemote.transact(Stub.TRANSACTION_onContextInput, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onContextRealTimeInput(java.lang.String context) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(context);
                    mRemote.transact(Stub.TRANSACTION_onContextRealTimeInput, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onContextOutput(java.lang.String context) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(context);
                    mRemote.transact(Stub.TRANSACTION_onContextOutput, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onInteractionStart(java.lang.String reason) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(reason);
                    mRemote.transact(Stub.TRANSACTION_onInteractionStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onInteractionEnd(java.lang.String reason) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(reason);
                    mRemote.transact(Stub.TRANSACTION_onInteractionEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTtsResourceUpdated(java.lang.String newTtsResourceName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(newTtsResourceName);
                    mRemote.transact(Stub.TRANSACTION_onTtsResourceUpdated, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTtsBeginning(java.lang.String id) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    mRemote.transact(Stub.TRANSACTION_onTtsBeginning, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTtsEnd(java.lang.String id, int reason) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeInt(reason);
                    mRemote.transact(Stub.TRANSACTION_onTtsEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTtsError(java.lang.String id, java.lang.String errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeString(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_onTtsError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ControlResponse onCommandTriggered(java.lang.String token, java.lang.String command, CommandWord commandWord) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(command);
                    if ((commandWord != null)) {
                        _data.writeInt(1);
                        commandWord.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onCommandTriggered, _data, _reply, 0);
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ControlResponse onCmdWakeUpTriggered(java.lang.String token, java.lang.String action, java.lang.String pinyin) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeString(action);
                    _data.writeString(pinyin);
                    mRemote.transact(Stub.TRANSACTION_onCmdWakeUpTriggered, _data, _reply, 0);
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? ControlResponse.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void onInitialize(java.lang.String id) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    mRemote.transact(Stub.TRANSACTION_onInitialize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String onSelect(java.lang.String id, java.lang.String action) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeString(action);
                    mRemote.transact(Stub.TRANSACTION_onSelect, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void onInterrupted(java.lang.String id, int interruptCode, java.lang.String interruptInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeInt(interruptCode);
                    _data.writeString(interruptInfo);
                    mRemote.transact(Stub.TRANSACTION_onInterrupted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String onFailed(java.lang.String id, int errorCode, java.lang.String errorInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    _data.writeInt(errorCode);
                    _data.writeString(errorInfo);
                    mRemote.transact(Stub.TRANSACTION_onFailed, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
