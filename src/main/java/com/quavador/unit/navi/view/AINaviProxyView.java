/*
 * Connects the navigation view contract to one remote UI client over binder. The constructor
 * creates an AINaviServerImpl and adds it to the binder pool under "ui.navi". A remote client
 * registers through that stub, which stores it in mRemoteView on the main thread. Each view method
 * reads mRemoteView once, converts its beans with NaviBeanConverter and NaviBeanAdapter, and
 * forwards the call. Search-list state (mHasShowList, mSearchIntent, mLastPageIndex) is set by
 * showSearchResult and read by onListDataUpdate and by the onItemSelected and onPageChanged
 * callbacks, which report the user's choices back to the presenter.
 */
package com.quavador.unit.navi.view;

import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.navi.AiNaviUIClientInterface;
import com.quavador.uiintegrate.uicontract.navi.bean.NaviNotification;
import com.quavador.uiintegrate.uicontract.navi.bean.SearchResult;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AITrafficBean;
import com.quavador.unit.navi.binder.protocol.EAICommonPoiType;
import com.quavador.unit.navi.binder.ubspresenter.NaviPresenterUnit;
import com.quavador.unit.navi.binder.ubsview.NaviViewUnit;
import com.quavador.unit.navi.view.utils.NaviBeanAdapter;
import com.quavador.unit.navi.view.utils.NaviBeanConverter;

import java.util.List;

/**
 * Description : 语音互联下零屏导航UI
 */
public class AINaviProxyView extends NaviViewUnit<AIMapPoi> {

    private String TAG = AINaviProxyView.class.getSimpleName();
    /**
     * Set by setIPresenter. It is read by getIPresenter for AINaviServerImpl and is dereferenced
     * directly by onItemSelected and onPageChanged, so it must be set before the remote client
     * starts sending list callbacks.
     */
    private NaviPresenterUnit mNaviPresenter;

    /**
     * Nothing to set up here: the binder stub is created and published in the constructor, and the
     * client arrives later through registerView.
     */
    @Override
    public void init() {

    }

    @Override
    public void setIPresenter(NaviPresenterUnit naviPresenterUnit) {
        mNaviPresenter = naviPresenterUnit;
    }

    /**
     * AINaviServerImpl uses this to forward remote commands such as routePathConfirm and
     * cancelRoute to the presenter.
     */
    public NaviPresenterUnit getIPresenter() {
        return mNaviPresenter;
    }

    /**
     * The single current remote client. Each non-null registerView replaces it, and
     * unRegisterView, the death recipient or a failed linkToDeath clear it. The forwarding methods
     * copy it into a local before the null check, so a clear from binderDied on a binder thread
     * cannot turn into a null dereference between the check and the call.
     */
    AiNaviUIClientInterface mRemoteView;

    /**
     * 注册远程View，用于显示具体View界面
     */
    public void registerView(String moduleName, String packageName, AiNaviUIClientInterface ui) {
        // Reached on the main looper through AINaviServerImpl. A null ui leaves the current client
        // unchanged. A new non-null ui replaces any earlier client, and the earlier client's death
        // recipient stays linked but then only logs.
        AILog.d(TAG, "registerView: moduleName=%s,packageName=%s,cb=%s", moduleName, packageName, ui);
        if (ui != null) {
            mRemoteView = ui;
            try {
                // If the client process dies while it is still the current client, the field is
                // cleared so later calls take the "is null" branch instead of calling a dead binder.
                mRemoteView.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        // Identity check: binderDied runs on a binder thread, and by then this ui
                        // may already have been replaced by a newer registration, which must not
                        // be cleared.
                        if (mRemoteView == ui) {
                            mRemoteView = null;
                        }
                        AILog.d(TAG, "registerView remoteView has died!");
                    }
                }, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
                // linkToDeath throws when the remote binder is already dead, so the client that
                // was just stored is dropped right away.
                mRemoteView = null;
            }
        }
    }

    public void unRegisterView(String moduleName, String packageName, AiNaviUIClientInterface ui) {
        AILog.d(TAG, "unRegisterView: moduleName=%s,packageName=%s,cb=%s", moduleName, packageName, ui);
        // A ui that is not the registered client is ignored, so a stale client cannot clear a newer one.
        AiNaviUIClientInterface current = mRemoteView;
        // Compared by binder, not by object, because each incoming binder call can hand over a
        // different proxy wrapper for the same remote object. A null ui, or an empty registration,
        // always reaches the clear below.
        if (ui != null && current != null && ui.asBinder() != current.asBinder()) {
            return;
        }
        mRemoteView = null;
    }

    @Override
    public void jumpNaviIni() {
        AILog.d(TAG, "jumpNaviIni");
        // Every forwarding method below follows this pattern. It reads the client once, logs and
        // drops the call if there is no client, and prints and swallows a RemoteException, so the
        // presenter never sees a delivery failure.
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.jumpNaviIni();
                AILog.d(TAG, "jumpNaviIni callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "jumpNaviIni mRemoteView is null!");
        }
    }

    @Override
    public void showLoadView(String operate, int stage) {
        AILog.d(TAG, "showLoadView");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                // Only operate crosses to the client; stage is not forwarded.
                remoteView.showLoadView(operate);
                AILog.d(TAG, "showLoadView callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "showLoadView mRemoteView is null!");
        }
    }


    /**
     * Becomes true only when showSearchResult runs with a client registered. It gates
     * onListDataUpdate so that page updates are not sent for a list the client never received.
     */
    private boolean mHasShowList = false;
    /**
     * The intent of the list most recently shown. It goes into every list update and into the
     * presenter sync calls for item selection and page changes.
     */
    private int mSearchIntent;
    /**
     * The page the client last reported. It is reset to 0 for each new list, so onPageChanged can
     * give the presenter both the old page and the new page.
     */
    private int mLastPageIndex = 0;

    @Override
    public void showSearchResult(int searchIntent, List<AIMapPoi> lstOfPoi) {
        AILog.d(TAG, "showSearchResult");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                // State is updated before the remote call, so it reflects the new list even if
                // delivery then throws. Example: showSearchResult(3, pois) sets intent 3 and page
                // 0, and a later onPageChanged(2) calls syncSelectPageIndex(3, 0, 2).
                mHasShowList = true;
                mLastPageIndex = 0;
                mSearchIntent = searchIntent;

                SearchResult searchResult = new SearchResult();
                searchResult.setSearchIntent(mSearchIntent);
                searchResult.setCurrentPageIndex(0);
                searchResult.setCurrentSelectItemIndex(0);
                // The AIMapPoi list is first mapped to the contract's POI type, and then the whole
                // SearchResult is serialized by NaviBeanAdapter into the form that crosses the
                // binder.
                searchResult.setLstOfPoi(NaviBeanConverter.convertPoiList(lstOfPoi));
                remoteView.showSearchResultView(NaviBeanAdapter.serializeSearchResult(searchResult));

                AILog.d(TAG, "showSearchResult callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "showSearchResult mRemoteView is null!");
        }
    }

    @Override
    public void onListDataUpdate(int curPageIndex, List<AIMapPoi> lstOfData) {
        AILog.d(TAG, "onListDataUpdate");
        // Without a shown list, mSearchIntent would still hold its default of 0, so the update is
        // dropped before it reaches the client.
        if (!mHasShowList) {
            AILog.d(TAG, "has not showList throw list.widget!");
            return;
        }

        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                SearchResult searchResult = new SearchResult();
                searchResult.setSearchIntent(mSearchIntent);
                // The page index comes from the caller and selection restarts at item 0 for each
                // page. mLastPageIndex is not touched here; only onPageChanged advances it.
                searchResult.setCurrentPageIndex(curPageIndex);
                searchResult.setCurrentSelectItemIndex(0);
                searchResult.setLstOfPoi(NaviBeanConverter.convertPoiList(lstOfData));

                remoteView.onListDataUpdate(NaviBeanAdapter.serializeSearchResult(searchResult));

                AILog.d(TAG, "onListDataUpdate callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "onListDataUpdate mRemoteView is null!");
        }
    }


    @Override
    public void showRouteDestView(AIMapPoi aiMapPoi) {
        AILog.d(TAG, "showRouteDestView");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                // The single POI is serialized with the same adapter used for list items.
                remoteView.showRouteDestView(NaviBeanAdapter.serializePoi(aiMapPoi));

                AILog.d(TAG, "showRouteDestView callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "showRouteDestView mRemoteView is null!");
        }
    }

    @Override
    public void showRoutePathSelectGuide(int strategy) {
        AILog.d(TAG, "showRoutePathSelectGuide");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                // The strategy is passed to the client as a raw int, with no mapping.
                remoteView.showRoutePathSelectGuide(strategy);

                AILog.d(TAG, "showRoutePathSelectGuide callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "showRoutePathSelectGuide mRemoteView is null!");
        }
    }
    @Override
    public void dismissRoutePathSelectGuide() {
        AILog.d(TAG, "dismissRoutePathSelectGuide");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.dismissRoutePathSelectGuide();
                AILog.d(TAG, "dismissRoutePathSelectGuide callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "dismissRoutePathSelectGuide mRemoteView is null!");
        }
    }
    @Override
    public void dealRouteCodeDownTask(String operate) {
        AILog.d(TAG, "dealRouteCodeDownTask");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                // operate is passed through unchanged as a string.
                remoteView.dealRouteCodeDownTask(operate);

                AILog.d(TAG, "dealRouteCodeDownTask callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "dealRouteCodeDownTask mRemoteView is null!");
        }
    }

    @Override
    public void unInit() {

    }

    @Override
    public void showTrafficView(AITrafficBean aiTrafficBean) {
        AILog.d(TAG, "showTrafficView");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                // The traffic bean is serialized with serializeRoadCondition before it is sent.
                remoteView.showTrafficView(NaviBeanAdapter.serializeRoadCondition(aiTrafficBean));

                AILog.d(TAG, "showTrafficView callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "showTrafficView mRemoteView is null!");
        }
    }

    @Override
    public void showCommonSiteGuide(EAICommonPoiType eaiCommonPoiType, String s) {
        AILog.d(TAG, "showCommonSiteGuide");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                // The enum crosses the binder as its toString() form, so the client receives a
                // string rather than the enum type.
                remoteView.showCommonSiteGuide(eaiCommonPoiType.toString(), s);

                AILog.d(TAG, "dealRouteCodeDownTask callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "showCommonSiteGuide mRemoteView is null!");
        }
    }

    @Override
    public void dismissParkRecommendView() {
        AILog.d(TAG, "dismissParkRecommendView");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.dismissParkRecommendView();

                AILog.d(TAG, "dismissParkRecommendView callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "dismissParkRecommendView mRemoteView is null!");
        }
    }

    @Override
    public void dismissNaviNotification(int notificationType) {
        AILog.d(TAG, "dismissNaviNotification naviNotificationType=" + notificationType);
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                // The notification type is forwarded as the same int the presenter supplied.
                remoteView.dismissNaviNotification(notificationType);

                AILog.d(TAG, "dismissNaviNotification callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "dismissNaviNotification mRemoteView is null!");
        }
    }

    @Override
    public void addPromptItem() {
        AILog.d(TAG, "addPromptItem");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.addPromptItem();

                AILog.d(TAG, "addPromptItem callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "addPromptItem mRemoteView is null!");
        }
    }

    @Override
    public void removePromptItem() {
        AILog.d(TAG, "removePromptItem");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.removePromptItem();

                AILog.d(TAG, "removePromptItem callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "removePromptItem mRemoteView is null!");
        }
    }

    @Override
    public void showNaviNotification(NaviNotification naviNotification) {
        AILog.d(TAG, "showNaviNotification");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                // The notification bean is serialized through NaviBeanAdapter, like the other
                // beans in this class.
                remoteView.showNaviNotification(NaviBeanAdapter.serializeNaviNotification(naviNotification));

                AILog.d(TAG, "showNaviNotification callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "showNaviNotification mRemoteView is null!");
        }
    }

    @Override
    public void showGotoPointTrafficView(AIMapPoi aiMapPoi) {
        AILog.d(TAG, "showGotoPointTrafficView");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.showGotoPointTrafficView(NaviBeanAdapter.serializePoi(aiMapPoi));

                AILog.d(TAG, "showGotoPointTrafficView callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "showGotoPointTrafficView mRemoteView is null!");
        }
    }

    @Override
    public void showStartedNaviGuideTips(List<String> list, String data) {
        AILog.d(TAG, "showStartedNaviGuideTips");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                // Both the list and data are forwarded as given, with no conversion.
                remoteView.showStartedNaviGuideTips(list, data);

                AILog.d(TAG, "showStartedNaviGuideTips callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "showStartedNaviGuideTips mRemoteView is null!");
        }
    }

    @Override
    public void showDriveTrack(String method) {
        AILog.d(TAG, "showDriveTrack");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                // method is passed through unchanged.
                remoteView.showDriveTrack(method);

                AILog.d(TAG, "showDriveTrack callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "showDriveTrack mRemoteView is null!");
        }
    }

    @Override
    public void dismissStartedNaviGuideTips() {
        AILog.d(TAG, "dismissStartedNaviGuideTips");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.dismissStartedNaviGuideTips();

                AILog.d(TAG, "dismissStartedNaviGuideTips callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "dismissStartedNaviGuideTips mRemoteView is null!");
        }
    }

    @Override
    public void onQueryNaviReportKeyResult(String status) {
        AILog.d(TAG, "onQueryNaviReportKeyResult");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                // The status string from the presenter goes straight to the client.
                remoteView.onQueryNaviReportKeyResult(status);

                AILog.d(TAG, "onQueryNaviReportKeyResult callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "onQueryNaviReportKeyResult mRemoteView is null!");
        }
    }

    @Override
    public void showGroupBuyView(String groupBuyData) {
        AILog.d(TAG, "showGroupBuyView");
        AiNaviUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                // groupBuyData is already a string and is forwarded as is.
                remoteView.showGroupBuyView(groupBuyData);

                AILog.d(TAG, "showGroupBuyView callback[%s] is invoked");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "showGroupBuyView mRemoteView is null!");
        }
    }

    /**
     * The binder stub that receives calls from the client. It holds a reference back to this view
     * and is created once in the constructor.
     */
    AINaviServerImpl mAINaviAidlImpl = null;

    public AINaviProxyView(LyraContext context) {
        super(context);
        // The stub is published as soon as the view is built, so remote calls can arrive before
        // setIPresenter has run.
        mAINaviAidlImpl = new AINaviServerImpl(this);
        AccessorBinderPoolService.addAccessor("ui.navi", mAINaviAidlImpl);
    }

    public void onItemSelected(int pos, String poi) {
        // Runs on the main thread through AINaviServerImpl. The POI string is decoded back into an
        // AIMapPoi and sent with the current list intent and the chosen position.
        mNaviPresenter.syncSelectItemIndex(mSearchIntent, pos, NaviBeanAdapter.deserializePoi(poi));

    }

    public void onPageChanged(int pageNum) {
        // The previous page is reported first and then replaced. Example: with mLastPageIndex at
        // 0, pageNum 1 sends (intent, 0, 1) and stores 1, and then pageNum 0 sends (intent, 1, 0).
        mNaviPresenter.syncSelectPageIndex(mSearchIntent, mLastPageIndex, pageNum);
        mLastPageIndex = pageNum;
    }
}
