package com.quavador.uiintegrate.uicontract.flight;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 航班界面注册到 "ui.flight" 的客户端：展示查询结果（JSON 字符串，无结果时为 null），语音翻页
 */
public interface AiFlightUIClientInterface extends IInterface {

    void showFlightList(String json) throws RemoteException;

    void voicePageTurn(int pageIndex) throws RemoteException;

    abstract class Stub extends Binder implements AiFlightUIClientInterface {
        private static final String DESCRIPTOR = "com.quavador.uiintegrate.uicontract.flight.AiFlightUIClientInterface";

        static final int TRANSACTION_showFlightList = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_voicePageTurn = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AiFlightUIClientInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AiFlightUIClientInterface) {
                return (AiFlightUIClientInterface) iin;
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
                case TRANSACTION_showFlightList: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.showFlightList(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_voicePageTurn: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.voicePageTurn(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AiFlightUIClientInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void showFlightList(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(Stub.TRANSACTION_showFlightList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void voicePageTurn(int pageIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pageIndex);
                    mRemote.transact(Stub.TRANSACTION_voicePageTurn, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
