/*
 * Receives the hotel UI client's binder calls and replays each one on the main thread against the
 * owning AIHotelProxyView, which handles registration, page turns and navigation through its
 * presenter. Binder calls arrive on binder threads, so posting every call to the main looper keeps
 * all changes to the view's state on one thread, in the order the posts were made.
 */
package com.quavador.unit.hotel.view;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.quavador.lyra.ailog.AILog;
import com.quavador.uiintegrate.uicontract.hotel.AiHotelUIClientInterface;
import com.quavador.uiintegrate.uicontract.hotel.AiHotelUIServerInterface;
import com.quavador.uiintegrate.uicontract.hotel.bean.Hotel;

public class AIHotelServerImpl extends AiHotelUIServerInterface.Stub {
    AIHotelProxyView mHotelView;
    String TAG = "AIHotelServerImpl";

    public AIHotelServerImpl(AIHotelProxyView hotelView) {
        mHotelView = hotelView;
    }

    @Override
    public void registerView(String moduleName, String packageName, AiHotelUIClientInterface cb) throws RemoteException {
        asyncRegisterRemotelView(moduleName, packageName, cb);
    }

    @Override
    public void unregisterView(String moduleName, String packageName, AiHotelUIClientInterface cb) throws RemoteException {
        asyncUnRegisterRemotelView(moduleName, packageName, cb);
    }

    @Override
    public boolean startNavi(String dataJson) throws RemoteException {
        AILog.d(TAG, "startNavi");
        // The JSON payload is parsed into a Hotel on the calling binder thread, before the hop to
        // the main thread.
        Hotel data = new Hotel(dataJson);
        asyncStartNavi(data);
        // True is returned as soon as the work is queued, both here and in setPageTurn, so it does
        // not report whether navigation or the page change succeeded.
        return true;
    }

    @Override
    public boolean setPageTurn(int index) throws RemoteException {
        AILog.d(TAG, "setPageTurn:" + index);
        asyncSelectPageIndex(index);
        return true;
    }

    private void asyncStartNavi(final Hotel data) {
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs later on the main thread and needs the view's presenter to be set
                        // by then.
                        mHotelView.getHotelPresenter().startNavi(0, data.getLng(), data.getLat(), data.getTitle());
                    }
                });
    }

    private void asyncSelectPageIndex(final int index) {
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        mHotelView.syncSelectPageIndex(index);
                    }
                });
    }

    private void asyncRegisterRemotelView(final String moduleName, final String packageName, final AiHotelUIClientInterface cb) {
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // Registration and unregistration share the same main-looper queue, so a
                        // register followed by an unregister from the same client takes effect in
                        // that order.
                        mHotelView.registerView(moduleName, packageName, cb);
                    }
                });
    }

    private void asyncUnRegisterRemotelView(final String moduleName, final String packageName, final AiHotelUIClientInterface cb) {
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        mHotelView.unRegisterView(moduleName, packageName, cb);
                    }
                });
    }
}
