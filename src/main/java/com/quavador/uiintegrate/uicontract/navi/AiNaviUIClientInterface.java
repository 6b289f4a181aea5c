package com.quavador.uiintegrate.uicontract.navi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * 导航界面（UI 应用）注册到 "ui.navi" 的客户端：搜索结果、路线、路况、导航提示等界面；复杂数据以 JSON 字符串传递
 */
public interface AiNaviUIClientInterface extends IInterface {

    void jumpNaviIni() throws RemoteException;

    void showLoadView(String operate) throws RemoteException;

    void showSearchResultView(String searchResult) throws RemoteException;

    void onListDataUpdate(String searchResult) throws RemoteException;

    void showRouteDestView(String poi) throws RemoteException;

    void showRoutePathSelectGuide(int strategy) throws RemoteException;

    void dismissRoutePathSelectGuide() throws RemoteException;

    void dealRouteCodeDownTask(String operate) throws RemoteException;

    void showTrafficView(String roadCondition) throws RemoteException;

    void showGotoPointTrafficView(String poi) throws RemoteException;

    void showCommonSiteGuide(String commonPoiType, String address) throws RemoteException;

    void showNaviNotification(String naviNotification) throws RemoteException;

    void dismissNaviNotification(int notificationType) throws RemoteException;

    void addPromptItem() throws RemoteException;

    void removePromptItem() throws RemoteException;

    void dismissParkRecommendView() throws RemoteException;

    void showStartedNaviGuideTips(List<String> tips, String data) throws RemoteException;

    void dismissStartedNaviGuideTips() throws RemoteException;

    void showDriveTrack(String method) throws RemoteException;

    void onQueryNaviReportKeyResult(String status) throws RemoteException;

    void showGroupBuyView(String groupBuyData) throws RemoteException;

    abstract class Stub extends Binder implements AiNaviUIClientInterface {
        private static final String DESCRIPTOR = "com.quavador.uiintegrate.uicontract.navi.AiNaviUIClientInterface";

        static final int TRANSACTION_jumpNaviIni = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_showLoadView = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_showSearchResultView = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onListDataUpdate = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_showRouteDestView = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_showRoutePathSelectGuide = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_dismissRoutePathSelectGuide = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_dealRouteCodeDownTask = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_showTrafficView = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_showGotoPointTrafficView = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_showCommonSiteGuide = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_showNaviNotification = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_dismissNaviNotification = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_addPromptItem = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_removePromptItem = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_dismissParkRecommendView = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_showStartedNaviGuideTips = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_dismissStartedNaviGuideTips = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_showDriveTrack = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_onQueryNaviReportKeyResult = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_showGroupBuyView = IBinder.FIRST_CALL_TRANSACTION + 20;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AiNaviUIClientInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AiNaviUIClientInterface) {
                return (AiNaviUIClientInterface) iin;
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
                case TRANSACTION_jumpNaviIni: {
                    data.enforceInterface(DESCRIPTOR);
                    this.jumpNaviIni();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showLoadView: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.showLoadView(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showSearchResultView: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.showSearchResultView(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onListDataUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onListDataUpdate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showRouteDestView: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.showRouteDestView(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showRoutePathSelectGuide: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.showRoutePathSelectGuide(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dismissRoutePathSelectGuide: {
                    data.enforceInterface(DESCRIPTOR);
                    this.dismissRoutePathSelectGuide();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dealRouteCodeDownTask: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.dealRouteCodeDownTask(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showTrafficView: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.showTrafficView(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showGotoPointTrafficView: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.showGotoPointTrafficView(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showCommonSiteGuide: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.showCommonSiteGuide(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showNaviNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.showNaviNotification(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dismissNaviNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.dismissNaviNotification(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addPromptItem: {
                    data.enforceInterface(DESCRIPTOR);
                    this.addPromptItem();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removePromptItem: {
                    data.enforceInterface(DESCRIPTOR);
                    this.removePromptItem();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dismissParkRecommendView: {
                    data.enforceInterface(DESCRIPTOR);
                    this.dismissParkRecommendView();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showStartedNaviGuideTips: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _arg0 = data.createStringArrayList();
                    String _arg1 = data.readString();
                    this.showStartedNaviGuideTips(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dismissStartedNaviGuideTips: {
                    data.enforceInterface(DESCRIPTOR);
                    this.dismissStartedNaviGuideTips();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showDriveTrack: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.showDriveTrack(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onQueryNaviReportKeyResult: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.onQueryNaviReportKeyResult(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showGroupBuyView: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.showGroupBuyView(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements AiNaviUIClientInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void jumpNaviIni() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_jumpNaviIni, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showLoadView(String operate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(operate);
                    mRemote.transact(Stub.TRANSACTION_showLoadView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showSearchResultView(String searchResult) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(searchResult);
                    mRemote.transact(Stub.TRANSACTION_showSearchResultView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onListDataUpdate(String searchResult) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(searchResult);
                    mRemote.transact(Stub.TRANSACTION_onListDataUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showRouteDestView(String poi) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(poi);
                    mRemote.transact(Stub.TRANSACTION_showRouteDestView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showRoutePathSelectGuide(int strategy) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(strategy);
                    mRemote.transact(Stub.TRANSACTION_showRoutePathSelectGuide, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dismissRoutePathSelectGuide() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_dismissRoutePathSelectGuide, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dealRouteCodeDownTask(String operate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(operate);
                    mRemote.transact(Stub.TRANSACTION_dealRouteCodeDownTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showTrafficView(String roadCondition) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(roadCondition);
                    mRemote.transact(Stub.TRANSACTION_showTrafficView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showGotoPointTrafficView(String poi) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(poi);
                    mRemote.transact(Stub.TRANSACTION_showGotoPointTrafficView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showCommonSiteGuide(String commonPoiType, String address) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(commonPoiType);
                    _data.writeString(address);
                    mRemote.transact(Stub.TRANSACTION_showCommonSiteGuide, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showNaviNotification(String naviNotification) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(naviNotification);
                    mRemote.transact(Stub.TRANSACTION_showNaviNotification, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dismissNaviNotification(int notificationType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(notificationType);
                    mRemote.transact(Stub.TRANSACTION_dismissNaviNotification, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addPromptItem() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_addPromptItem, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removePromptItem() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_removePromptItem, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dismissParkRecommendView() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_dismissParkRecommendView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showStartedNaviGuideTips(List<String> tips, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(tips);
                    _data.writeString(data);
                    mRemote.transact(Stub.TRANSACTION_showStartedNaviGuideTips, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dismissStartedNaviGuideTips() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_dismissStartedNaviGuideTips, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showDriveTrack(String method) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(method);
                    mRemote.transact(Stub.TRANSACTION_showDriveTrack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onQueryNaviReportKeyResult(String status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(status);
                    mRemote.transact(Stub.TRANSACTION_onQueryNaviReportKeyResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showGroupBuyView(String groupBuyData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(groupBuyData);
                    mRemote.transact(Stub.TRANSACTION_showGroupBuyView, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
