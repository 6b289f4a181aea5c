/*
 * Receives calls from the remote navigation UI on binder threads and re-posts each one to a
 * main-looper Handler. The runnable then hands the call to AINaviProxyView for registration, item
 * selection and paging, or to the presenter from getIPresenter() for route and exit commands.
 * Every method only posts and returns, so the remote caller never waits for the work, and all of
 * it runs one at a time on the main thread in posting order.
 */
package com.quavador.unit.navi.view;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.quavador.lyra.ailog.AILog;
import com.quavador.uiintegrate.uicontract.navi.AiNaviUIClientInterface;
import com.quavador.uiintegrate.uicontract.navi.AiNaviUIServerInterface;
import com.quavador.unit.navi.view.utils.NaviBeanAdapter;

/**
 * Description : 接收远程View&控制导航逻辑(IPresenter)
 */
public class AINaviServerImpl extends AiNaviUIServerInterface.Stub {
    private String TAG = AINaviServerImpl.class.getSimpleName();

    AINaviProxyView mNaviView;
    /**
     * Bound explicitly to the main looper, so posting works no matter which binder thread delivers
     * a call.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    public AINaviServerImpl(AINaviProxyView naviView) {
        mNaviView = naviView;
    }

    @Override
    public void registerView(final String moduleName, final String packageName, final AiNaviUIClientInterface ui) throws RemoteException {
        AILog.d(TAG, "registerView");
        // Registration is deferred: this returns before mRemoteView is set, so a view call made
        // just afterwards may still find no client.
        asyncRegisterRemotelView(moduleName, packageName, ui);
    }

    @Override
    public void unRegisterView(final String moduleName, final String packageName, final AiNaviUIClientInterface ui) throws RemoteException {
        AILog.d(TAG, "unRegisterView");
        // It shares the same handler as registration, so a register and an unregister posted in
        // that order are applied in that order.
        asyncUnRegisterRemotelView(moduleName, packageName, ui);
    }

    // 异步注册View
    private void asyncRegisterRemotelView(final String moduleName, final String packageName, final AiNaviUIClientInterface ui) {
        AILog.d(TAG, "asyncRegisterRemotelView");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNaviView.registerView(moduleName, packageName, ui);
            }
        });
    }

    // 异步反注册View
    private void asyncUnRegisterRemotelView(final String moduleName, final String packageName, final AiNaviUIClientInterface ui) {
        AILog.d(TAG, "asyncUnRegisterRemotelView");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNaviView.unRegisterView(moduleName, packageName, ui);
            }
        });
    }

    // 点击列表
    @Override
    public void onListItemSelected(final int index, final String data) throws RemoteException {
        // data is a serialized POI; AINaviProxyView.onItemSelected decodes it on the main thread.
        AILog.d(TAG, "syncSelectItemIndex");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNaviView.onItemSelected(index, data);
            }
        });
    }

    @Override
    public void onListPageChanged(final int curPageIndex) throws RemoteException {
        AILog.d(TAG, "syncSelectPageIndex");
        // The new page index is paired later with the previous one that the proxy view keeps.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNaviView.onPageChanged(curPageIndex);
            }
        });
    }

    // 路径确认
    @Override
    public void routePathConfirm() throws RemoteException {
        AILog.d(TAG, "routePathConfirm");
        // The presenter is looked up when the runnable runs, not when the call arrives, so a
        // presenter set between the two is still used.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNaviView.getIPresenter().routePathConfirm();
            }
        });
    }

    // 退出到点空闲
    @Override
    public void onGlobalExit(final boolean toJumpNaviIni) throws RemoteException {
        AILog.d(TAG, "onGlobalExit");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The flag goes unchanged to the presenter, which decides whether to jump to the
                // navigation start screen.
                mNaviView.getIPresenter().onGlobalExit(toJumpNaviIni);
            }
        });
    }

    // 取消路由
    @Override
    public void cancelRoute() throws RemoteException {
        AILog.d(TAG, "cancelRoute");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNaviView.getIPresenter().cancelRoute();
            }
        });
    }

    @Override
    public void jumpNaviIni(final boolean isForceJump, final boolean isJumpNaviIndex) throws RemoteException {
        AILog.d(TAG, "jumpNaviIni");
        // Both flags are captured as finals and passed to the presenter in the same order.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNaviView.getIPresenter().jumpNaviIni(isForceJump, isJumpNaviIndex);
            }
        });
    }

    @Override
    public void onNaviNotificationSelect(String selection) throws RemoteException {
        AILog.d(TAG, "onNaviNotificationSelect");

        // The selection string is decoded inside the runnable, so the parsing also happens on the
        // main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNaviView.getIPresenter().onNaviNotificationSelect(NaviBeanAdapter.deserializeNotificationSelection(selection));
            }
        });

    }

    @Override
    public void setRoutePlanStrategyOrMapMode(final String strategyOrMode) throws RemoteException {
        // One string carries either a route strategy or a map mode, and the presenter tells which;
        // it is logged before posting.
        AILog.d(TAG, "setRoutePlanStrategy -> strategyOrMode=" + strategyOrMode);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNaviView.getIPresenter().onRoutePlanStrategyOrMapModeSet(strategyOrMode);
            }
        });
    }

    @Override
    public void onQueryNaviReportKey(final String key) throws RemoteException {
        AILog.d(TAG, "onQueryNaviReportKey -> queryParam=" + key);
        // The key is forwarded as is, and the answer returns through the proxy view's
        // onQueryNaviReportKeyResult.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNaviView.getIPresenter().onQueryNaviReportKey(key);
            }
        });
    }
}
