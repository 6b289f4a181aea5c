package com.quavador.uiintegrate.uicontract.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.quavador.uiintegrate.uicontract.media.bean.NewsBean;

/**
 * News view the UI app registers under "ui.news": shown, hidden and updated while LeTing news plays.
 */
public interface AiMediaUIClientInterface extends IInterface {

    void showNewsView() throws RemoteException;

    void hideNewsView() throws RemoteException;

    void updateNewsInfo(NewsBean newsBean) throws RemoteException;

    void addPromptItem(String flag) throws RemoteException;

    void removePromptItem(String flag) throws RemoteException;

    abstract class Stub extends Binder implements AiMediaUIClientInterface {
        private static final String DESCRIPTOR = "com.quavador.uiintegrate.uicontract.media.AiMediaUIClientInterface";

        static final int TRANSACTION_showNewsView = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_hideNewsView = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_updateNewsInfo = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_addPromptItem = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_removePromptItem = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AiMediaUIClientInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AiMediaUIClientInterface) {
                return (AiMediaUIClientInterface) iin;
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
                case TRANSACTION_showNewsView: {
                    data.enforceInterface(DESCRIPTOR);
                    this.showNewsView();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hideNewsView: {
                    data.enforceInterface(DESCRIPTOR);
                    this.hideNewsView();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateNewsInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    NewsBean _arg0 = (0 != data.readInt()) ? NewsBean.CREATOR.createFromParcel(data) : null;
                    this.updateNewsInfo(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addPromptItem: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.addPromptItem(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removePromptItem: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.removePromptItem(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AiMediaUIClientInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void showNewsView() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_showNewsView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void hideNewsView() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hideNewsView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateNewsInfo(NewsBean newsBean) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (newsBean != null) {
                        _data.writeInt(1);
                        newsBean.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_updateNewsInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addPromptItem(String flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(flag);
                    mRemote.transact(Stub.TRANSACTION_addPromptItem, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removePromptItem(String flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(flag);
                    mRemote.transact(Stub.TRANSACTION_removePromptItem, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
