package com.quavador.uiintegrate.uicontract.home;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 首页界面（UI 应用）注册到 "ui.home" 的客户端：首页的显示/隐藏、唤醒/休眠、拾音/识别状态，
 * 以及输入/输出文本（HomeAdapter 序列化的 ContentBean JSON）
 */
public interface AiHomeUIClientInterface extends IInterface {
    void addHomeOnly(String reason) throws RemoteException;
    void displayHome(String reason) throws RemoteException;
    void hideHome() throws RemoteException;
    void onVoiceWake() throws RemoteException;
    void onVoiceSleep() throws RemoteException;
    void startListening() throws RemoteException;
    void stopListening() throws RemoteException;
    void startRecognition() throws RemoteException;
    void stopRecognition() throws RemoteException;
    void startLoading() throws RemoteException;
    void stopLoading() throws RemoteException;
    void showInputContextJson(String json) throws RemoteException;
    void showInputContextRealTimeJson(String json) throws RemoteException;
    void showOutputContextJson(String json) throws RemoteException;
    abstract class Stub extends Binder implements AiHomeUIClientInterface {
        private static final String DESCRIPTOR = "com.quavador.uiintegrate.uicontract.home.AiHomeUIClientInterface";
        static final int TRANSACTION_addHomeOnly = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_displayHome = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_hideHome = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onVoiceWake = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onVoiceSleep = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_startListening = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_stopListening = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_startRecognition = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_stopRecognition = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_startLoading = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_stopLoading = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_showInputContextJson = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_showInputContextRealTimeJson = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_showOutputContextJson = IBinder.FIRST_CALL_TRANSACTION + 13;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AiHomeUIClientInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AiHomeUIClientInterface) {
                return (AiHomeUIClientInterface) iin;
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
                case TRANSACTION_addHomeOnly: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.addHomeOnly(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_displayHome: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.displayHome(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hideHome: {
                    data.enforceInterface(DESCRIPTOR);
                    this.hideHome();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVoiceWake: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onVoiceWake();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVoiceSleep: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onVoiceSleep();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startListening: {
                    data.enforceInterface(DESCRIPTOR);
                    this.startListening();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopListening: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopListening();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startRecognition: {
                    data.enforceInterface(DESCRIPTOR);
                    this.startRecognition();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopRecognition: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopRecognition();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startLoading: {
                    data.enforceInterface(DESCRIPTOR);
                    this.startLoading();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopLoading: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopLoading();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showInputContextJson: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.showInputContextJson(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showInputContextRealTimeJson: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.showInputContextRealTimeJson(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showOutputContextJson: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.showOutputContextJson(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AiHomeUIClientInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void addHomeOnly(String reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(reason);
                    mRemote.transact(Stub.TRANSACTION_addHomeOnly, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void displayHome(String reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(reason);
                    mRemote.transact(Stub.TRANSACTION_displayHome, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void hideHome() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hideHome, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onVoiceWake() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onVoiceWake, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onVoiceSleep() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onVoiceSleep, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startListening() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startListening, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopListening() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopListening, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startRecognition() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startRecognition, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopRecognition() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopRecognition, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startLoading() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startLoading, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopLoading() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopLoading, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showInputContextJson(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(Stub.TRANSACTION_showInputContextJson, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showInputContextRealTimeJson(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(Stub.TRANSACTION_showInputContextRealTimeJson, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showOutputContextJson(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(Stub.TRANSACTION_showOutputContextJson, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
