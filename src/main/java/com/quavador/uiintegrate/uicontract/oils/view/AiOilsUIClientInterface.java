package com.quavador.uiintegrate.uicontract.oils.view;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 油价界面注册到 "ui.oils" 的客户端：展示油价（JSON 字符串）
 */
public interface AiOilsUIClientInterface extends IInterface {

    void showOils(String oilJson) throws RemoteException;

    abstract class Stub extends Binder implements AiOilsUIClientInterface {
        private static final String DESCRIPTOR = "com.quavador.uiintegrate.uicontract.oils.view.AiOilsUIClientInterface";

        static final int TRANSACTION_showOils = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AiOilsUIClientInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AiOilsUIClientInterface) {
                return (AiOilsUIClientInterface) iin;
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
                case TRANSACTION_showOils: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.showOils(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AiOilsUIClientInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void showOils(String oilJson) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(oilJson);
                    mRemote.transact(Stub.TRANSACTION_showOils, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
