package com.quavador.uiintegrate.uicontract.navi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 导航单元提供给界面的服务（accessor "ui.navi"）：注册界面，回传列表选择、翻页、提示选择等操作
 */
public interface AiNaviUIServerInterface extends IInterface {

    void registerView(String moduleName, String packageName, AiNaviUIClientInterface ui) throws RemoteException;

    void unRegisterView(String moduleName, String packageName, AiNaviUIClientInterface ui) throws RemoteException;

    void onListItemSelected(int index, String data) throws RemoteException;

    void onListPageChanged(int curPageIndex) throws RemoteException;

    void routePathConfirm() throws RemoteException;

    void onGlobalExit(boolean toJumpNaviIni) throws RemoteException;

    void cancelRoute() throws RemoteException;

    void jumpNaviIni(boolean isForceJump, boolean isJumpNaviIndex) throws RemoteException;

    void onNaviNotificationSelect(String selection) throws RemoteException;

    void setRoutePlanStrategyOrMapMode(String strategyOrMode) throws RemoteException;

    void onQueryNaviReportKey(String key) throws RemoteException;

    abstract class Stub extends Binder implements AiNaviUIServerInterface {
        private static final String DESCRIPTOR = "com.quavador.uiintegrate.uicontract.navi.AiNaviUIServerInterface";

        static final int TRANSACTION_registerView = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unRegisterView = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onListItemSelected = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onListPageChanged = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_routePathConfirm = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onGlobalExit = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_cancelRoute = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_jumpNaviIni = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onNaviNotificationSelect = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setRoutePlanStrategyOrMapMode = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_onQueryNaviReportKey = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AiNaviUIServerInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AiNaviUIServerInterface) {
                return (AiNaviUIServerInterface) iin;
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
                    AiNaviUIClientInterface _arg2 = AiNaviUIClientInterface.Stub.asInterface(data.readStrongBinder());
                    this.registerView(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegisterView: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    AiNaviUIClientInterface _arg2 = AiNaviUIClientInterface.Stub.asInterface(data.readStrongBinder());
                    this.unRegisterView(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onListItemSelected: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.onListItemSelected(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onListPageChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onListPageChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_routePathConfirm: {
                    data.enforceInterface(DESCRIPTOR);
                    this.routePathConfirm();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onGlobalExit: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.onGlobalExit(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelRoute: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cancelRoute();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_jumpNaviIni: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    boolean _arg1 = (0 != data.readInt());
                    this.jumpNaviIni(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onNaviNotificationSelect: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onNaviNotificationSelect(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRoutePlanStrategyOrMapMode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.setRoutePlanStrategyOrMapMode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onQueryNaviReportKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onQueryNaviReportKey(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AiNaviUIServerInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerView(String moduleName, String packageName, AiNaviUIClientInterface ui) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(packageName);
                    _data.writeStrongBinder(ui != null ? ui.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unRegisterView(String moduleName, String packageName, AiNaviUIClientInterface ui) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(packageName);
                    _data.writeStrongBinder(ui != null ? ui.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unRegisterView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onListItemSelected(int index, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeString(data);
                    mRemote.transact(Stub.TRANSACTION_onListItemSelected, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onListPageChanged(int curPageIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(curPageIndex);
                    mRemote.transact(Stub.TRANSACTION_onListPageChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void routePathConfirm() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_routePathConfirm, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onGlobalExit(boolean toJumpNaviIni) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(toJumpNaviIni ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onGlobalExit, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelRoute() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cancelRoute, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void jumpNaviIni(boolean isForceJump, boolean isJumpNaviIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isForceJump ? 1 : 0);
                    _data.writeInt(isJumpNaviIndex ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_jumpNaviIni, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onNaviNotificationSelect(String selection) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(selection);
                    mRemote.transact(Stub.TRANSACTION_onNaviNotificationSelect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setRoutePlanStrategyOrMapMode(String strategyOrMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(strategyOrMode);
                    mRemote.transact(Stub.TRANSACTION_setRoutePlanStrategyOrMapMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onQueryNaviReportKey(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_onQueryNaviReportKey, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
