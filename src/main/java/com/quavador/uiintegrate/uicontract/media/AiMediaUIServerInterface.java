package com.quavador.uiintegrate.uicontract.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of "ui.news": the UI app registers its news view and sends the news player's buttons.
 */
public interface AiMediaUIServerInterface extends IInterface {

    void registerView(String moduleName, String packageName, AiMediaUIClientInterface cb) throws RemoteException;

    void unRegisterView(String moduleName, String packageName, AiMediaUIClientInterface cb) throws RemoteException;

    void newsExit() throws RemoteException;

    void newsPlay() throws RemoteException;

    void newsPause() throws RemoteException;

    void newsNext() throws RemoteException;

    void newsPrevious() throws RemoteException;

    abstract class Stub extends Binder implements AiMediaUIServerInterface {
        private static final String DESCRIPTOR = "com.quavador.uiintegrate.uicontract.media.AiMediaUIServerInterface";

        static final int TRANSACTION_registerView = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unRegisterView = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_newsExit = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_newsPlay = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_newsPause = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_newsNext = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_newsPrevious = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AiMediaUIServerInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AiMediaUIServerInterface) {
                return (AiMediaUIServerInterface) iin;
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
                case TRANSACTION_registerView: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    AiMediaUIClientInterface _arg2 = AiMediaUIClientInterface.Stub.asInterface(data.readStrongBinder());
                    this.registerView(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegisterView: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    AiMediaUIClientInterface _arg2 = AiMediaUIClientInterface.Stub.asInterface(data.readStrongBinder());
                    this.unRegisterView(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_newsExit: {
                    data.enforceInterface(DESCRIPTOR);
                    this.newsExit();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_newsPlay: {
                    data.enforceInterface(DESCRIPTOR);
                    this.newsPlay();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_newsPause: {
                    data.enforceInterface(DESCRIPTOR);
                    this.newsPause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_newsNext: {
                    data.enforceInterface(DESCRIPTOR);
                    this.newsNext();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_newsPrevious: {
                    data.enforceInterface(DESCRIPTOR);
                    this.newsPrevious();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AiMediaUIServerInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerView(String moduleName, String packageName, AiMediaUIClientInterface cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(packageName);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unRegisterView(String moduleName, String packageName, AiMediaUIClientInterface cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(packageName);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unRegisterView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void newsExit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_newsExit, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void newsPlay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_newsPlay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void newsPause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_newsPause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void newsNext() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_newsNext, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void newsPrevious() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_newsPrevious, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
