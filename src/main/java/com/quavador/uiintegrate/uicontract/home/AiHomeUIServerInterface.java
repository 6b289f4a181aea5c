package com.quavador.uiintegrate.uicontract.home;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 首页单元提供给界面的服务（accessor "ui.home"）：注册界面
 */
public interface AiHomeUIServerInterface extends IInterface {

    void registerView(String moduleName, String packageName, AiHomeUIClientInterface cb) throws RemoteException;

    abstract class Stub extends Binder implements AiHomeUIServerInterface {
        private static final String DESCRIPTOR = "com.quavador.uiintegrate.uicontract.home.AiHomeUIServerInterface";

        static final int TRANSACTION_registerView = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AiHomeUIServerInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AiHomeUIServerInterface) {
                return (AiHomeUIServerInterface) iin;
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
                    AiHomeUIClientInterface _arg2 = AiHomeUIClientInterface.Stub.asInterface(data.readStrongBinder());
                    this.registerView(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AiHomeUIServerInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerView(String moduleName, String packageName, AiHomeUIClientInterface cb) throws RemoteException {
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
        }
    }
}
