package com.quavador.uiintegrate.uicontract.hotel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 酒店界面注册到 "ui.hotel" 的客户端：展示列表（JSON 数组字符串、页序号、选中序号），缩小界面
 */
public interface AiHotelUIClientInterface extends IInterface {

    void showList(String listJson, int pageIndex, int selectIndex) throws RemoteException;

    void moveViewToMin() throws RemoteException;

    abstract class Stub extends Binder implements AiHotelUIClientInterface {
        private static final String DESCRIPTOR = "com.quavador.uiintegrate.uicontract.hotel.AiHotelUIClientInterface";

        static final int TRANSACTION_showList = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_moveViewToMin = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AiHotelUIClientInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AiHotelUIClientInterface) {
                return (AiHotelUIClientInterface) iin;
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
                case TRANSACTION_showList: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    this.showList(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_moveViewToMin: {
                    data.enforceInterface(DESCRIPTOR);
                    this.moveViewToMin();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AiHotelUIClientInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void showList(String listJson, int pageIndex, int selectIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(listJson);
                    _data.writeInt(pageIndex);
                    _data.writeInt(selectIndex);
                    mRemote.transact(Stub.TRANSACTION_showList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void moveViewToMin() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_moveViewToMin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
