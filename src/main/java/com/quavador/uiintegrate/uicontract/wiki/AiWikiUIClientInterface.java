package com.quavador.uiintegrate.uicontract.wiki;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 百科界面注册到 "ui.wiki" 的客户端：展示超长的对话文本
 */
public interface AiWikiUIClientInterface extends IInterface {

    void showContext(String context) throws RemoteException;

    abstract class Stub extends Binder implements AiWikiUIClientInterface {
        private static final String DESCRIPTOR = "com.quavador.uiintegrate.uicontract.wiki.AiWikiUIClientInterface";

        static final int TRANSACTION_showContext = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AiWikiUIClientInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AiWikiUIClientInterface) {
                return (AiWikiUIClientInterface) iin;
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
                case TRANSACTION_showContext: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.showContext(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AiWikiUIClientInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void showContext(String context) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(context);
                    mRemote.transact(Stub.TRANSACTION_showContext, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
