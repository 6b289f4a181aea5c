package com.quavador.uiintegrate.uicontract.alarm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 提醒界面注册到 "ui.alarm" 的客户端：展示查询到的提醒列表、到点的提醒（JSON 数组字符串）
 */
public interface AiAlarmUIClientInterface extends IInterface {

    void showQueryAlarmList(String alarmJsonArray) throws RemoteException;

    void showAlarmNotify(String alarmJsonArray) throws RemoteException;

    abstract class Stub extends Binder implements AiAlarmUIClientInterface {
        private static final String DESCRIPTOR = "com.quavador.uiintegrate.uicontract.alarm.AiAlarmUIClientInterface";

        static final int TRANSACTION_showQueryAlarmList = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_showAlarmNotify = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AiAlarmUIClientInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AiAlarmUIClientInterface) {
                return (AiAlarmUIClientInterface) iin;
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
                case TRANSACTION_showQueryAlarmList: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.showQueryAlarmList(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showAlarmNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.showAlarmNotify(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AiAlarmUIClientInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void showQueryAlarmList(String alarmJsonArray) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(alarmJsonArray);
                    mRemote.transact(Stub.TRANSACTION_showQueryAlarmList, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showAlarmNotify(String alarmJsonArray) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(alarmJsonArray);
                    mRemote.transact(Stub.TRANSACTION_showAlarmNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
