/*
 * Presenter for voice-driven navigation. It takes spoken or touch commands from the speech
 * inputer/outputer built in init, turns them into calls on the navigation model (a proxy for the
 * map app), updates the view, and reports results back as speech, dialog feedback and statistics
 * events. Events from the map app arrive as Intents in onNaviIntent, which hands each action to a
 * private handler. A set of mutable fields (mSearchIntent, mRouteIntent, mControlMode, navi4What,
 * lastInNavi/lastDestination) carries state from searches to route planning, route results and
 * voice sleep. View work is posted through NaviThreadDispather.runOnUIThread, and map commands
 * that need the map app in front go through runMapCmd.
 */
package com.quavador.unit.navi.presenter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.quavador.ailocation.AILocation;
import com.quavador.aistatistics.AIStatistics;
import com.quavador.aistatistics.event.impl.NaviEvent;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.integrate.contract.speech.listener.AbsTtsPlayListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.SpeechInputer;
import com.quavador.ubs.content.LyraContext;
import com.quavador.ubs.outputer.SpeechEngineType;
import com.quavador.ui.control.viewmanager.DialogType;
import com.quavador.ui.control.viewmanager.ViewManager;
import com.quavador.uiintegrate.uicontract.navi.bean.NaviNotification;
import com.quavador.uiintegrate.uicontract.navi.bean.NaviNotificationSelection;
import com.quavador.unit.navi.binder.R;
import com.quavador.unit.navi.binder.bean.AIAreaInfo;
import com.quavador.unit.navi.binder.bean.AILimitBean;
import com.quavador.unit.navi.binder.bean.AIMapLocationInfo;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIMapSearchParam;
import com.quavador.unit.navi.binder.bean.AINaviInfo;
import com.quavador.unit.navi.binder.bean.AINaviProperty;
import com.quavador.unit.navi.binder.bean.AINaviStatus;
import com.quavador.unit.navi.binder.bean.AIParkInfo;
import com.quavador.unit.navi.binder.bean.AIPassPoi;
import com.quavador.unit.navi.binder.bean.AIRouteInfo;
import com.quavador.unit.navi.binder.bean.AIRoutePlanParam;
import com.quavador.unit.navi.binder.bean.AISapaInfo;
import com.quavador.unit.navi.binder.bean.AISearchDestParam;
import com.quavador.unit.navi.binder.bean.AITrafficBean;
import com.quavador.unit.navi.binder.bean.AIVehBean;
import com.quavador.unit.navi.binder.channel.NaviMultiChannelVal;
import com.quavador.unit.navi.binder.listener.IAICommonPoiListener;
import com.quavador.unit.navi.binder.listener.IAILimitListener;
import com.quavador.unit.navi.binder.listener.IAIMapSearchListener;
import com.quavador.unit.navi.binder.listener.IAIRouteTmcListener;
import com.quavador.unit.navi.binder.listener.IAITrafficListener;
import com.quavador.unit.navi.binder.listener.IAIVehListener;
import com.quavador.unit.navi.binder.protocol.EAICommonPoiType;
import com.quavador.unit.navi.binder.protocol.EAIMapMode;
import com.quavador.unit.navi.binder.protocol.EAIPoiType;
import com.quavador.unit.navi.binder.ubsmodel.NaviModelUnit;
import com.quavador.unit.navi.binder.ubspresenter.NaviPresenterUnit;
import com.quavador.unit.navi.binder.ubsview.NaviViewUnit;
import com.quavador.unit.navi.binder.utils.AICityParser;
import com.quavador.unit.navi.binder.utils.AINaviUtils;
import com.quavador.unit.navi.binder.utils.NaviResUtils;
import com.quavador.unit.navi.binder.utils.NaviThreadDispather;
import com.quavador.unit.navi.presenter.event.NaviDriveBehaviorTask;
import com.quavador.unit.navi.presenter.internal.NaviEndDriveBehaviorPresenter;
import com.quavador.unit.navi.presenter.internal.NaviExtraFeatureSettingPresenter;
import com.quavador.unit.navi.presenter.internal.NaviExtraNotifyPresenter;
import com.quavador.unit.navi.presenter.internal.NaviInternalPresenterManager;
import com.quavador.unit.navi.presenter.internal.NaviLocationPresenter;
import com.quavador.unit.navi.presenter.internal.NaviRecommendPresenter;
import com.quavador.unit.navi.presenter.internal.receiver.NaviInternalReceiver;
import com.quavador.unit.navi.presenter.internal.wakeup.NaviWakeupManager;
import com.quavador.unit.navi.presenter.ioputer.INaviInputerOutputer;
import com.quavador.unit.navi.presenter.ioputer.NaviInputerOutputerFactory;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviJsonParser;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviProtocol;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviResultFeedback;
import com.quavador.unit.navi.presenter.utils.AINaviDriveBehaviorStatisticsUtil;
import com.quavador.unit.navi.presenter.utils.AINaviSpHelper;
import com.quavador.unit.navi.presenter.utils.AINaviStringUtils;
import com.quavador.util.AppUtil;
import com.quavador.util.NumberUtils;
import com.quavador.util.PcdUtils;
import com.quavador.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AINaviPresenter extends NaviPresenterUnit<AIMapPoi> {

    /**
     * Log tag shared by every log call in this presenter except the "perfor" timing logs.
     */
    private static final String TAG = AINaviPresenter.class.getSimpleName();
    /**
     * Milliseconds that runMapCmd waits, through Handler.postDelayed, before it runs a map command
     * when the map app first had to be launched.
     */
    private static final int DELAY_CMD_TIME = 100;

    /**
     * Cached status object that queryNaviStatus creates once and then refreshes in place; the
     * value that method returns is a separate new instance.
     */
    private AINaviStatus naviStatus;
    /**
     * Route strategy taken from the last search parameter. startNavigation copies it into the
     * route plan only when it is greater than 0; onVoiceSleep resets it to -1.
     */
    private int mStrategy = -1;
    /**
     * Purpose of the search in progress; -1 means unset. innerSearchDest adopts a parameter's
     * intent only while this is -1. searchAlongRoute sets 100, modifyHomeOrCompany 200, and
     * queryHomeOrCompany 1 or 2. showPoiList, saveHomeOrCompany and onVoiceSleep set it back to
     * -1.
     */
    private int mSearchIntent = -1;
    /**
     * Tells onReceiveRouteInfo how to treat routes that arrive. startRoutePlan sets 0 for the
     * default strategy or 200 for an explicit one, and queryGotoPointTraffic sets 100.
     * onReceiveRouteInfo acts only on 0 and 100, and onGlobalExit handles the exit only in those
     * two cases.
     */
    private int mRouteIntent = -1;
    private NaviModelUnit<AIMapPoi> iNaviModel;
    private NaviViewUnit<AIMapPoi> iNaviView;
    private INaviInputerOutputer iNaviInputerOutputer;
    /**
     * Last route list from the map app. While it is null, dealRouteCodeDownTask does nothing.
     * navi4What clears it when given null or an empty string.
     */
    private List<AIRouteInfo> lstOfRouteInfo;
    /**
     * Parks from the most recent park notification. queryDestPark formats them once and then sets
     * this to null.
     */
    private List<AIParkInfo> lstOfDestParks;
    /**
     * syncSelectItemIndex sets this to 1 when a destination, home or company is picked from a
     * list. With 1, onReceiveRouteInfo answers by speech and dialog control; with any other value
     * it sends route-size feedback instead. onVoiceSleep resets it to 0.
     */
    private int mControlMode = 0;
    /**
     * Keyword (or the category, when the keyword is empty) of the last search that returned
     * results; it is used only in the log written by startNavigation.
     */
    private String mKeyword;
    /**
     * Search type (0 keyword, 1 nearby) of the last search that returned results. innerSearchDest
     * uses it to pick the statistics type, so the event reflects the previous successful search,
     * not the current parameter.
     */
    private int mSearchType;
    private final int GUID_SHOW_MAX_TIMES = 1;
    /**
     * Keyword and along-route results are cut to this many entries; for example, 14 results become
     * the first 9.
     */
    private int PAGE_SIZE_SEARCH_KEYWORD = 9;
    /**
     * Page size passed to nearby searches and the length their results are cut to.
     */
    private int PAGE_SIZE_SEARCH_NEAR = 9;

    /**
     * Set to true by the first queryMyLocation call; nothing in this class sets it back to false.
     */
    private boolean isQueryMyLocation = false;
    private boolean isShowTips = false;
    /**
     * True between onVoiceWake and onVoiceSleep. While it is true, onReceiveParkInfo drops park
     * recommendations.
     */
    private boolean isVoiceAwake = false;
    /**
     * Set once a park list has been shown. onEndNavi dismisses the park view and clears the flag;
     * onVoiceSleep also clears it.
     */
    private boolean isRecommandPark = false;
    /**
     * One-shot flag. The next map touch event with intent 0 then leaves the route-selection guide
     * open, and onMapAppTouch clears the flag. It is set when this presenter itself moves the map
     * (jump to the map index, strategy change).
     */
    private boolean isIgnoreTouch = false;
    /**
     * Snapshot from keepLastNavi of whether navigation was running before a route plan or traffic
     * query, so that resumeLastNavi can restart it.
     */
    private boolean lastInNavi = false;
    /**
     * Destination saved with lastInNavi. Resuming needs both lastInNavi true and this value
     * non-null.
     */
    private AIMapPoi lastDestination = null;
    /**
     * Cleared when a new navigation or route-traffic query starts while navigation is already
     * running. dealNaviEndStatistics passes it to the end-of-drive presenter and then sets it back
     * to true.
     */
    private boolean mShowNaviEnd = true;
    /**
     * onReceiveParkInfo goes on only while this is true; it starts as false.
     */
    private boolean toRecommendPark = false;

    /**
     * Label of the current list context ("route", "park", or the text "null"), returned by
     * queryNavi4What. The text "null" is different from a null reference: only null or "" clear
     * lstOfRouteInfo inside navi4What.
     */
    private String navi4What = "null";

    /**
     * Set by queryGotoPointTraffic so that the next onVoiceSleep keeps mRouteIntent and the route
     * result can still be announced; that sleep then resets the flag.
     */
    private boolean isTriggerRoute = false;
    /**
     * Main-thread handler; runMapCmd uses it for delayed commands, so those run on the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private LyraContext lyraContext;
    /**
     * Broadcast receiver registered in init and unregistered in unInit.
     */
    private NaviInternalReceiver internalReceiver;

    public AINaviPresenter(LyraContext ctx) {
        super(ctx);
        this.lyraContext = ctx;
    }

    @Override
    public void init() {
        // The engine type is set on the factory first; then the inputer/outputer is created, bound
        // to this presenter and initialized.
        NaviInputerOutputerFactory.setEngineType(SpeechEngineType.DUI.ordinal());
        iNaviInputerOutputer = NaviInputerOutputerFactory.createIOputer();
        iNaviInputerOutputer.setPresenter(this).initialize();
        initTask();
        NaviWakeupManager.getInstance().init();
        AICityParser.getInstance().init();
        // Listens for the navi broadcast action on the application context. unInit removes this
        // registration.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quavador.lyra.navi.action");
        internalReceiver = new NaviInternalReceiver();
        lyraContext.getContext().registerReceiver(internalReceiver, intentFilter);
        // Hands over the model and view as they are set right now, so setIModel and setIView need
        // to run before init.
        NaviInternalPresenterManager.getInstance().init(iNaviModel, iNaviView);
        NaviExtraFeatureSettingPresenter.getInstance().init();
        NaviRecommendPresenter.getInstance().init();
        NaviLocationPresenter.getInstance().init();
    }

    @Override
    public void unInit() {
        // The null check and the reset below make a second unInit call do nothing; Android throws
        // when a receiver that is not registered is unregistered.
        if (internalReceiver != null) {
            lyraContext.getContext().unregisterReceiver(internalReceiver);
            internalReceiver = null;
        }
    }

    private void initTask() {
        NaviDriveBehaviorTask.startTask();
    }

    @Override
    public void setIModel(NaviModelUnit iAINaviModel) {
        this.iNaviModel = iAINaviModel;
    }

    @Override
    public void setIView(NaviViewUnit iAINaviView) {
        this.iNaviView = iAINaviView;
    }

    @Override
    public void searchDest(final AISearchDestParam param, final IAIMapSearchListener<AIMapPoi> listener) {
        AILog.d("perfor", "dialog-navi-poiList-searchDest-start");

        NaviThreadDispather.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (iNaviView != null) {
                    // Search intent 500 is passed on as the second argument of the loading view;
                    // every other intent, and a null parameter, pass -1.
                    if (param != null && param.searchIntent == 500) {
                        iNaviView.showLoadView("loading", 500);
                    } else {
                        iNaviView.showLoadView("loading", -1);
                    }
                }
            }
        });

        // The inner listener can run off the UI thread, so each view change is posted to the UI
        // thread again.
        innerSearchDest(param, new IAIMapSearchListener<AIMapPoi>() {
            @Override
            public void onSearchResult(int errCode, String errMsg, final List<AIMapPoi> poiList) {

                if (errCode == 10000) {
                    NaviThreadDispather.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (iNaviView != null) {
                                iNaviView.showLoadView("net.err", -1);
                            }
                        }
                    });
                } else if (errCode != 0 || poiList == null) {
                    NaviThreadDispather.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (iNaviView != null) {
                                iNaviView.showLoadView("failed", -1);
                            }
                        }
                    });
                }

                if (listener != null) {
                    listener.onSearchResult(errCode, errMsg, poiList);
                }
            }

        });

        AILog.d("perfor", "dialog-navi-poiList-searchDest-end");
    }

    /**
     * Builds the map search request from the destination parameter and runs a keyword search
     * (searchType 0) or a nearby search (searchType 1). Results are cut to the page size before
     * they reach the listener. Any other searchType runs no search and never calls the listener.
     * Network errors 10000 and 10002 are spoken and returned without cutting the list and without
     * statistics.
     */
    private void innerSearchDest(final AISearchDestParam param, final IAIMapSearchListener<AIMapPoi> listener) {
        if (iNaviModel == null) {
            return;
        }
        if (param == null) {
            AILog.e(TAG, "searchDestParam is null!");
            if (listener != null) {
                listener.onSearchResult(10003, " invalid param err", null);
            }
            return;
        } else {
            mStrategy = param.strategy;
            // An intent set earlier (100 from searchAlongRoute, 200 from modifyHomeOrCompany)
            // survives the searches it starts, because the parameter's intent is used only while
            // the field is unset.
            if (mSearchIntent == -1) {
                mSearchIntent = param.searchIntent;
            }
            // Search statistics are sent only for intent 0. The event type comes from mSearchType,
            // which is updated only after a search succeeds.
            if (mSearchIntent == 0) {
                if (mSearchType == 0) {
                    AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.SEARCH, NaviEvent.Type.DESTINATION, param.keyword));
                } else if (mSearchType == 1) {
                    AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.SEARCH, NaviEvent.Type.NEARBY, param.keyword));
                }
            }
        }
        AILog.d(TAG, "keyword=" + param.keyword + ",category=" + param.category + ",destName=" + param.destName + ",isOffline=" + param.isOffline + ",mSearchType=" + param.searchType + ",mSearchIntent=" + mSearchIntent + ",mStrategy=" + mStrategy);

        AIMapSearchParam searchParam = new AIMapSearchParam();
        searchParam.keyword = param.keyword;
        searchParam.category = param.category;
        searchParam.city = param.city;
        searchParam.isOffline = param.isOffline;
        // Without an explicit center, the search is centered on the current location from
        // AINaviUtils.
        if (param.center == null) {
            searchParam.center = AINaviUtils.getLocation();
        } else {
            searchParam.center = param.center;
        }

        if (param.searchType == 0) {
            searchParam.pageSize = PAGE_SIZE_SEARCH_KEYWORD;
            iNaviModel.searchByKeyword(searchParam, new IAIMapSearchListener<AIMapPoi>() {
                @Override
                public void onSearchResult(int errCode, String errMsg, List<AIMapPoi> poiList) {
                    List<AIMapPoi> lstOfDeal = poiList;
                    // On success the keyword (or the category, when the keyword is empty) and the
                    // type are recorded. A long list is replaced by subList(0, 9), a view backed
                    // by the model's list. For example, 12 POIs reach the listener as the first 9.
                    if (errCode == 0 && poiList != null && poiList.size() > 0) {
                        mKeyword = TextUtils.isEmpty(param.keyword) ? param.category : param.keyword;
                        mSearchType = param.searchType;
                        if (poiList.size() > PAGE_SIZE_SEARCH_KEYWORD) {
                            lstOfDeal = poiList.subList(0, PAGE_SIZE_SEARCH_KEYWORD);
                        }
                    } else if (errCode == 10000 || errCode == 10002) {
                        dialogTtsPlay(NaviResUtils.getString(R.string.navi_poi_search_network_error).toString(), new AbsTtsPlayListener() {
                            @Override
                            protected void onPlayCompleted(String id, int reason, String errorInfo) {
                                AILog.d(TAG, "onPlayCompleted() called with: id = [" + id + "], reason = [" + reason + "], errorInfo = [" + errorInfo + "]");
                                SpeechInputer.getInstance().sleep("AINaviPresenter#innerSearchDest");
                            }
                        });
                        if (listener != null) {
                            listener.onSearchResult(errCode, errMsg, poiList);
                        }
                        return;
                    }
                    // Success or failure statistics are decided by the list after cutting: a
                    // non-empty list counts as success whatever the error code.
                    if (listener != null) {
                        listener.onSearchResult(errCode, errMsg, lstOfDeal);
                        if (lstOfDeal != null && lstOfDeal.size() > 0) {
                            AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.BY_SEARCHED_SUCCEED, NaviEvent.Type.DESTINATION, null, new ArrayList<>()));
                        } else {
                            AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.BY_SEARCHED_FAILED, NaviEvent.Type.DESTINATION, null, new ArrayList<>()));
                        }
                    }
                }
            });

        } else if (param.searchType == 1) {
            // Same flow as the keyword branch, but with the nearby page size and NEARBY
            // statistics.
            searchParam.pageSize = PAGE_SIZE_SEARCH_NEAR;
            iNaviModel.searchNearby(searchParam, new IAIMapSearchListener<AIMapPoi>() {
                @Override
                public void onSearchResult(int errCode, String errMsg, List<AIMapPoi> poiList) {
                    List<AIMapPoi> lstOfDeal = poiList;
                    if (errCode == 0 && poiList != null && poiList.size() > 0) {
                        mKeyword = TextUtils.isEmpty(param.keyword) ? param.category : param.keyword;
                        mSearchType = param.searchType;
                        if (poiList.size() > PAGE_SIZE_SEARCH_NEAR) {
                            lstOfDeal = poiList.subList(0, PAGE_SIZE_SEARCH_NEAR);
                        }
                    } else if (errCode == 10000 || errCode == 10002) {
                        dialogTtsPlay(NaviResUtils.getString(R.string.navi_poi_search_network_error).toString(), new AbsTtsPlayListener() {
                            @Override
                            protected void onPlayCompleted(String id, int reason, String errorInfo) {
                                AILog.d(TAG, "onPlayCompleted() called with: id = [" + id + "], reason = [" + reason + "], errorInfo = [" + errorInfo + "]");
                                SpeechInputer.getInstance().sleep("AINaviPresenter#innerSearchDest");
                            }
                        });
                        if (listener != null) {
                            listener.onSearchResult(errCode, errMsg, poiList);
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onSearchResult(errCode, errMsg, lstOfDeal);
                        if (lstOfDeal != null && lstOfDeal.size() > 0) {
                            AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.BY_SEARCHED_SUCCEED, NaviEvent.Type.NEARBY, null, new ArrayList<>()));
                        } else {
                            AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.BY_SEARCHED_FAILED, NaviEvent.Type.NEARBY, null, new ArrayList<>()));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void searchDestNearby(final AISearchDestParam param, final IAIMapSearchListener<AIMapPoi> listener) {
        if (param == null) {
            AILog.e(TAG, "searchDestParam is null!");
            if (listener != null) {
                listener.onSearchResult(10003, " invalid param err", null);
            }
            return;
        }
        if (TextUtils.isEmpty(param.destName)) {
            searchDest(param, listener);
        } else if (TextUtils.equals(param.destName, "destination")) {
            // A nearby search "around the destination" makes sense only while navigating, because
            // the center is the model's navigation destination.
            if (iNaviModel.isInNavi()) {
                AILog.d(TAG, "search dest nearby!");
                AIMapPoi destination = iNaviModel.getNaviDestination();
                if (destination != null) {
                    AISearchDestParam searchNearParm = new AISearchDestParam();
                    searchNearParm.keyword = param.keyword;
                    searchNearParm.searchType = 1;
                    searchNearParm.searchIntent = 0;
                    // Builds the search center from the destination's coordinates; every other
                    // field of the search parameter keeps its default.
                    AIMapLocationInfo center = new AIMapLocationInfo();
                    center.setLatitude(destination.getLatitude());
                    center.setLongitude(destination.getLongitude());
                    searchNearParm.center = center;
                    searchDest(searchNearParm, listener);
                } else {
                    if (listener != null) {
                        listener.onSearchResult(-1, "nosearch", null);
                    }
                }
            } else {
                AILog.d(TAG, "search dest nearby should in navi!");
                if (listener != null) {
                    listener.onSearchResult(-1, "nosearch", null);
                }
            }
        } else {
            // First step: find the named place with a keyword search. searchDest shows its own
            // loading state, so both steps update the view.
            AISearchDestParam searchCenterParam = new AISearchDestParam();
            searchCenterParam.keyword = param.destName;
            searchCenterParam.searchType = 0;
            searchCenterParam.searchIntent = 0;
            searchCenterParam.isOffline = param.isOffline;
            searchDest(searchCenterParam, new IAIMapSearchListener<AIMapPoi>() {
                @Override
                public void onSearchResult(int errCode, String errMsg, List<AIMapPoi> poiList) {
                    if (errCode == 0 && poiList != null && poiList.size() > 0) {
                        // Only the first hit is used as the center; further matches of the place
                        // name are ignored.
                        AIMapPoi defaultPoi = poiList.get(0);
                        if (defaultPoi != null) {
                            AISearchDestParam searchNearParm = new AISearchDestParam();
                            searchNearParm.keyword = param.keyword;
                            searchNearParm.searchType = 1;
                            searchNearParm.searchIntent = 0;
                            searchNearParm.isOffline = param.isOffline;
                            AIMapLocationInfo center = new AIMapLocationInfo();
                            center.setLatitude(defaultPoi.getLatitude());
                            center.setLongitude(defaultPoi.getLongitude());
                            searchNearParm.center = center;
                            searchDest(searchNearParm, listener);
                        } else {
                            if (listener != null) {
                                listener.onSearchResult(-1, "nosearch", null);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onSearchResult(-1, "nosearch", null);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void searchAlongRoute(String keyword, final IAIMapSearchListener<AIMapPoi> listener) {
        if (iNaviModel == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            if (listener != null) {
                listener.onSearchResult(10003, " invalid param err", null);
            }
            return;
        }

        if (iNaviModel.isInNavi()) {

            mSearchIntent = 100;
            AILog.d(TAG, "mSearchIntent=" + mSearchIntent);
            final AISearchDestParam searchDestParam = new AISearchDestParam();
            searchDestParam.searchIntent = 100;
            searchDestParam.keyword = keyword;
            if (iNaviModel.isSupportAlongRouteType(keyword)) {  //通用型沿途搜索
                AIMapSearchParam param = new AIMapSearchParam();
                param.keyword = searchDestParam.keyword;
                param.searchType = 2;
                iNaviModel.searchAlongRoute(param, new IAIMapSearchListener() {

                    @Override
                    public void onSearchResult(int errCode, String errMsg, List poiList) {
                        List<AIMapPoi> lstOfDeal = poiList;
                        // Cutting the list happens only on success and only when the list is
                        // longer than 9; for example, 12 results give 9 and 5 results stay 5.
                        if (errCode == 0 && poiList != null && poiList.size() > 0 && poiList.size() > PAGE_SIZE_SEARCH_KEYWORD) {
                            lstOfDeal = poiList.subList(0, PAGE_SIZE_SEARCH_KEYWORD);
                        }
                        if (listener != null) {
                            listener.onSearchResult(errCode, errMsg, lstOfDeal);
                        }

                    }
                });
            } else {    //周边搜索
                AILog.d(TAG, "navi-NO-nearsearch-onSearchDelay line=keyword" + keyword);
                searchDestParam.searchType = 1;
                searchDest(searchDestParam, new IAIMapSearchListener<AIMapPoi>() {
                    @Override
                    public void onSearchResult(int errCode, String errMsg, final List<AIMapPoi> poiList) {
                        List<AIMapPoi> lstOfDeal = poiList;
                        if (errCode == 0 && poiList != null && poiList.size() > 0 && poiList.size() > PAGE_SIZE_SEARCH_KEYWORD) {
                            lstOfDeal = poiList.subList(0, PAGE_SIZE_SEARCH_KEYWORD);
                        }
                        if (listener != null) {
                            // The code is replaced by 11001 even when the fallback search failed,
                            // so callers on this path have to look at the list, not the code.
                            listener.onSearchResult(11001, errMsg, lstOfDeal);
                        }
                    }

                });
            }
        } else {
            // Outside navigation the caller gets the same 10003 "invalid param" result as for an
            // empty keyword.
            if(listener != null) {
                listener.onSearchResult(10003, " invalid param err", null);
            }
        }
    }

    @Override
    public void queryTraffic(final String keyword, final int queryType, final IAITrafficListener listener) {
        if (iNaviModel == null) {
            return;
        }
        iNaviModel.queryTraffic(keyword, queryType, new IAITrafficListener() {
            @Override
            public void onQueryResult(int errcode, String errInfo, final AITrafficBean bean) {
                if (errcode == 0 && bean != null) {
                    NaviThreadDispather.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            iNaviView.showTrafficView(bean);
                        }
                    });
                } else {
                    errcode = 11002;
                    errInfo = AINaviUtils.getTtsTipById("no_seach_road_info");
                }
                if (listener != null) {
                    listener.onQueryResult(errcode, errInfo, bean);
                }
            }
        });
        AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.SEARCH, NaviEvent.Type.ROAD_CONDITION, keyword));
    }

    @Override
    public void queryRouteTmc(AIMapPoi start, AIMapPoi end, IAIRouteTmcListener listener) {
        if (iNaviModel == null) {
            return;
        }
        iNaviModel.queryRouteTmc(start,end, listener);
    }

    @Override
    public void showPosTraffic(final AIMapPoi pos) {
        if (iNaviModel == null) {
            return;
        }
        iNaviModel.showPosTraffic(pos);
        // A null position is logged in statistics with an empty name.
        AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.SEARCH, NaviEvent.Type.ROAD_CONDITION, pos != null ? pos.getName() : ""));
    }

    @Override
    public void showTrafficView(final AITrafficBean bean) {
        NaviThreadDispather.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (bean != null && iNaviView != null) {
                    iNaviView.showTrafficView(bean);
                }
            }
        });
    }

    @Override
    public void queryGotoPointTraffic(final AIMapPoi pos) {
        if (iNaviModel == null) {
            return;
        }
        if (iNaviModel.isInNavi()) {
            // Navigation is already running, so its coming end is caused by this new request; the
            // end-of-drive presenter is told not to show the end view for it.
            mShowNaviEnd = false;
        }
        keepLastNavi();
        long dis = iNaviModel.calculateToLocationDistance(pos);
        AILog.d(TAG, "queryGotoPointTraffic dis=" + dis);
        if (dis >=0 && dis < 10) {
            SpeechEngine.getTtsEngine().speak(new SpeakInfo.Builder(NaviResUtils.getString(R.string.navi_route_dis_too_near), 0)
                .setListener(new AbsTtsPlayListener(){

                    @Override
                    protected void onPlayCompleted(String id, int reason, String errorInfo) {
                        SpeechInputer.getInstance().sleep("AINaviPresenter#queryGotoPointTraffic#tooNear");
                    }
                }).build());
        } else {
            // navi4What("") clears the old route list before new routes arrive.
            navi4What = "";
            // Keeps mRouteIntent = 100 alive through the voice sleep that may follow, so the route
            // result is still announced.
            setTriggerRoute(true);
            List<AIMapPoi> lstOfRp = new ArrayList<AIMapPoi>();
            lstOfRp.add(pos);
            AIRoutePlanParam<AIMapPoi> routePlanParam = new AIRoutePlanParam<AIMapPoi>();
            routePlanParam.destination = pos;
            iNaviModel.startRoute(routePlanParam);
            // With intent 100, onReceiveRouteInfo announces the shortest travel time instead of
            // asking for a route choice.
            mRouteIntent = 100;
            NaviThreadDispather.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (iNaviView != null) {
                        iNaviView.showGotoPointTrafficView(pos);
                    }
                }
            });
            AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.SEARCH, NaviEvent.Type.ROAD_CONDITION, pos != null ? pos.getName() : ""));
        }
    }

    @Override
    public void onCancelGotoPointTraffic(String type) {
        AILog.d(TAG, "onCancelGotoPointTraffic type=" + type + ",lastInNavi=" + lastInNavi + ",lastDestination=" + lastDestination);
        if ("route".equals(type)) {
            resumeLastNavi();
        } else if ("routeTraffic".equals(type)) {
            mRouteIntent = -1;
            if (iNaviModel == null) {
                return;
            }
            isIgnoreTouch = true;
            iNaviModel.jumpToNaviAppIndex();
        }
    }

    @Override
    public void onQueryRouteIntent() {
        try {
            dealRouteCodeDownTask("remove");
            // The text "null" sets the label without clearing lstOfRouteInfo; only null or an
            // empty string would clear it.
            navi4What("null");
            NaviResultFeedback.commonsite4What("null");
            JSONObject feedJson = new JSONObject();
            String intent = "";
            if (hasLastInNavi()) {
                intent = "resumeLastNavi";
            } else if (mRouteIntent == 100) {
                intent = "queryRouteTraffic";
            }
            if (!TextUtils.isEmpty(intent)) {
                feedJson.put("intent", intent);
                NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.route.intent.query", feedJson.toString());
            } else {
                AILog.w(TAG, "onQueryRouteIntent intent is empty!");
                NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.route.intent.query", feedJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when keepLastNavi saw navigation running and a destination was available at that
     * moment.
     */
    private boolean hasLastInNavi() {
        boolean isLastInNavi = false;
        if(lastInNavi && lastDestination !=null) {
            isLastInNavi = true;
        }
        AILog.d(TAG, "hasLastInNavi=" + isLastInNavi);
        return isLastInNavi;
    }

    /**
     * Records whether navigation is running and, if so, its destination. It calls the model
     * without a null check, so callers check iNaviModel first.
     */
    private void keepLastNavi() {
        lastInNavi = iNaviModel.isInNavi();
        if (lastInNavi) {
            lastDestination = iNaviModel.getNaviDestination();
        } else {
            lastDestination =null;
        }
        AILog.d(TAG, "keepLastNavi lastInNavi=" + lastInNavi + ",lastDestination=" + lastDestination);
    }

    private void resetLastNavi() {
        AILog.d(TAG, "resetLastNavi");
        lastInNavi = false;
        lastDestination = null;
    }

    /**
     * Restarts navigation to the saved destination and speaks a tip with its name, then clears the
     * snapshot and the route intent so the same navigation is not resumed twice. Without a
     * snapshot it does nothing.
     */
    private void resumeLastNavi() {
        AILog.d(TAG, "resumeLastNavi lastInNavi=" + lastInNavi + ",lastDestination=" + lastDestination);
        if (lastInNavi && lastDestination != null) {
            final AIRoutePlanParam<AIMapPoi> routePlanParam = new AIRoutePlanParam<AIMapPoi>();
            routePlanParam.destination = lastDestination;
            dialogTtsPlay(NaviResUtils.getString(R.string.navi_resume_last_navi_tips, lastDestination.getName()), null);
            startNavigation(routePlanParam);
            resetLastNavi();
            mRouteIntent = -1;
        }
    }

    @Override
    public void queryVeh(final String date, final AIAreaInfo areaInfo, final IAIVehListener listener) {
        AINaviSpHelper.getInstance().setLimitShowTimes(Integer.MAX_VALUE);  //主动式限行关闭
        if (areaInfo != null) {
            String city = areaInfo.getCity();
            // Fills a missing city in this order: district to city; otherwise province to city;
            // otherwise the current location's city. Only the province and location branches
            // return code 1 when no city was found; the district branch queries even if the lookup
            // gives an empty city.
            if (TextUtils.isEmpty(city)) {
                String province = areaInfo.getProvince();
                String area = areaInfo.getArea();
                AIMapLocationInfo location = AINaviUtils.getLocation();
                if (TextUtils.isEmpty(area)) {
                    if (!TextUtils.isEmpty(province)) {
                        city = PcdUtils.getCityFromProvince(province);
                    } else {
                        if (location == null) {
                            city = "";
                        } else {
                            city = location.cityName;
                        }
                    }
                    if (TextUtils.isEmpty(city)) {  //定位失败
                        if (listener != null) {
                            listener.onQueryResult(1,"city is empty!",null);
                        }
                        return;
                    }
                } else {
                    city = PcdUtils.getCityFromDistrict(area);
                }
            }

            if (iNaviModel != null) {
                AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.SEARCH, NaviEvent.Type.ROAD_LIMIT, city));
                iNaviModel.queryCityLimit(city, date, new IAILimitListener() {
                    @Override
                    public void onQueryResult(int errCode, String errInfo, AILimitBean bean) {
                        // Only the TTS text of the restriction result is passed on, wrapped in an
                        // AIVehBean with code 0; any failure gives -1 and a null bean.
                        if (errCode == 0 && bean != null) {
                            if (listener != null) {
                                AIVehBean outBean = new AIVehBean();
                                outBean.setContent(bean.mTtsContent);
                                listener.onQueryResult(0,"",outBean);
                            }
                        } else {
                            if (listener != null) {
                                listener.onQueryResult(-1, "", null);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void showPoiList(final int searchIntent, final int searchType, final List<AIMapPoi> lstOfDest) {
        AILog.d("perfor", "dialog-navi-poiList-showPoiList-start");
        if (iNaviView != null) {
            NaviThreadDispather.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (searchType == 1 && mSearchIntent == -1) {  //默认为目的地搜索
                        mSearchIntent = 0;
                    }
                    AILog.d(TAG, "showPoiList intent=" + mSearchIntent);
                    iNaviView.showSearchResult(searchIntent, lstOfDest);
                    mSearchIntent = -1;
                }
            });
        }
        AILog.d("perfor", "dialog-navi-poiList-showPoiList-end");
    }

    @Override
    public String onListDataUpdate(final int destIndex, final List<AIMapPoi> lstOfData) {
        NaviThreadDispather.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                AILog.d("perfor", "dialog-navi-poiList-onListDataUpdate-start");
                iNaviView.onListDataUpdate(destIndex, lstOfData);
                AILog.d("perfor", "dialog-navi-poiList-onListDataUpdate-end");
            }
        });
        return null;
    }

    @Override
    public void showSearchNoResult() {
        AILog.d(TAG, "showSearchNoResult");
        if (iNaviView != null) {
            NaviThreadDispather.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    iNaviView.showLoadView("noresult", -1);
                }
            });
        }
    }

    @Override
    public void startNavigation(AIRoutePlanParam<AIMapPoi> param) {
        if (param == null) {
            AILog.e(TAG, "startNavigation is Null！");
            return;
        }
        if (iNaviModel == null) {
            return;
        }
        // The running navigation will end because of this new start, so its end view is
        // suppressed.
        if (iNaviModel.isInNavi()) {
            mShowNaviEnd = false;
        }
        AIMapPoi dest = param.destination;
        long dis = iNaviModel.calculateToLocationDistance(dest);
        AILog.d(TAG, "startNavigation dis=" + dis);
        if (dis >=0 && dis < 10) {
            SpeechEngine.getTtsEngine().speak(new SpeakInfo.Builder(NaviResUtils.getString(R.string.navi_route_dis_too_near), 0)
                .setListener(new AbsTtsPlayListener(){

                    @Override
                    protected void onPlayCompleted(String id, int reason, String errorInfo) {
                        SpeechInputer.getInstance().sleep("AINaviPresenter#startNavigation#tooNear");
                    }
                }).build());
        } else {
            // A positive strategy from the last search overrides whatever strategy the caller put
            // in the route plan parameter.
            if (mStrategy > 0) {
                param.routeStrategy = mStrategy;
            }
            AILog.d(TAG, "navi poi:mKeyword=" + mKeyword + ",mSearchType=" + mSearchType + ",poiId=" + dest.getPoiId() + ",poicityname=" + dest.getCityName() + ",mStrategy=" + mStrategy);
            iNaviModel.startNavigation(param);
            AILog.d("Perfor", "NAVI.POI.NAVI.END");
            NaviRecommendPresenter.getInstance().saveNaviRecommend(dest);
            // May set the "show limit needed" flag, which the next onStartNavi reads and clears.
            dealLimitGuide(dest);   //处理主动式限行
            // Marks this start as coming from this presenter. onStartNavi reads the flag and then
            // sets it to true, so only a navigation started some other way reaches onStartNavi
            // with the flag true.
            AINaviSpHelper.getInstance().setThirdNavi(false);
            AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.START_NAVI, NaviEvent.Type.DESTINATION, null, new NaviEvent.Location(dest.getLatitude(), dest.getLongitude(), dest.getName(), dest.getAddress())));

            if (param.toEndDialog == 1) {
                SpeechInputer.getInstance().sleep("AINaviPresenter#startNavigation");
            } else {
                AILog.d(TAG, "param.toEndDialog=" + param.toEndDialog + ",no stop dialog!");
            }
            NaviExtraNotifyPresenter.getInstance().onPreToNavi(dest);
        }
    }

    @Override
    public void startRoutePlan(AIRoutePlanParam<AIMapPoi> param) {
        if (param == null) {
            AILog.e(TAG, "startRoutePlan is Null！");
            return;
        }
        if (iNaviModel == null) {
            return;
        }
        keepLastNavi();
        iNaviModel.startRoute(param);
        if (param.routeStrategy == -1) {
            mRouteIntent = 0;
        } else {
            mRouteIntent = 200;
            isIgnoreTouch = true;
            AILog.d(TAG, "route plan change_stategy isIgnoreTouch=true");
        }
        AINaviSpHelper.getInstance().setRoutePlanStrategy(param.routeStrategy);
        AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.START_NAVI, NaviEvent.Type.DESTINATION));
    }

    @Override
    public void selectRouteIndex(int index) {
        if (lstOfRouteInfo == null || lstOfRouteInfo.size() == 0) {
            AILog.e(TAG, "hava you ever route plan?");
            NaviResultFeedback.feedBackRoutePathSelectResult(0);
            return;
        }
        AILog.d(TAG, "lstOfRouteInfo size=" + lstOfRouteInfo.size());
        if (index <= lstOfRouteInfo.size()) {
            NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.route.path.select", "");
            if (iNaviModel != null) {
                iNaviModel.selectRouteIndex(index);
            }
        } else {
            NaviResultFeedback.feedBackRoutePathSelectResult(lstOfRouteInfo.size());
        }
        dealRouteCodeDownTask("reset");
    }

    @Override
    public void routePathConfirm() {
        if (iNaviModel != null) {
            iNaviModel.routePathConfirm();
            resetLastNavi();
        }
        dealRouteCodeDownTask("remove");
    }

    @Override
    public void dealRouteCodeDownTask(String opt) {
        if (iNaviView == null || lstOfRouteInfo == null) {
            return;
        }
        AILog.d(TAG, "dealRouteCodeDownTask opt=" + opt);
        iNaviView.dealRouteCodeDownTask(opt);
    }

    @Override
    public void optimizeRoute(boolean isShortcut, String strategy) {
        if (iNaviModel == null) {
            return;
        }
        if (isShortcut) {
            if (!iNaviModel.isProxyAppRunForeground()) {    //地图不在前台
                AILog.d(TAG, "map app is not run top!ignore!");
                return;
            }
            if (!iNaviModel.isInNavi()) {   //地图不在导航
                AILog.d(TAG, "map app is not in navi!ignore!");
                return;
            }
            if (iNaviView != null) {
                NaviNotification notification = new NaviNotification();
                notification.setType(2);
                notification.setRouteStrategy(strategy);
                iNaviView.showNaviNotification(notification);
            }
        } else {
            iNaviModel.optimizeRoute(strategy);
        }
    }

    @Override
    public void cancelRoute() {
        // The text "null" resets the label but leaves lstOfRouteInfo in place; the route-list wake
        // words are removed.
        navi4What("null");
        NaviWakeupManager.getInstance().removeRouteListWakeUp();
    }

    @Override
    public void zoom(final boolean isShortcut, final boolean inOrOut) {
        if (iNaviModel == null) {
            return;
        }
        if (inOrOut) {
            if (isShortcut) {
                iNaviModel.zoomIn();
                SpeechEngine.getTtsEngine().speak(NaviResUtils.getString(R.string.navi_tips_zoom_in));
            } else {
                runMapCmd(new Runnable() {
                    @Override
                    public void run() {
                        iNaviModel.zoomIn();
                    }
                });
            }
        } else {
            if (isShortcut) {
                iNaviModel.zoomOut();
                SpeechEngine.getTtsEngine().speak(NaviResUtils.getString(R.string.navi_tips_zoom_out));
            } else {
                runMapCmd(new Runnable() {
                    @Override
                    public void run() {
                        iNaviModel.zoomOut();
                    }
                });
            }
        }
    }

    @Override
    public void overview(final boolean isShortcut) {
        if (isShortcut) {
            if (iNaviModel != null) {
                iNaviModel.displayWhole();
            }
            SpeechEngine.getTtsEngine().speak(NaviResUtils.getString(R.string.navi_tips_overview));
        } else {
            runMapCmd(new Runnable() {
                @Override
                public void run() {
                    if(iNaviModel != null) {
                        iNaviModel.displayWhole();
                    }
                }
            });
        }
    }

    @Override
    public void switchMapMode(final boolean isShortcut, String modeType) {
        String tts = "";
        if (iNaviModel == null) {
            return;
        }
        final EAIMapMode mode = EAIMapMode.valof(modeType);
        switch (mode) {
            case twoD:
                tts = NaviResUtils.getString(R.string.navi_tips_2D_model);
                break;
            case threeD:
                tts = NaviResUtils.getString(R.string.navi_tips_3D_model);
                break;
            case northup:
                tts = NaviResUtils.getString(R.string.navi_tips_northup);
                break;
            case headup:
                tts = NaviResUtils.getString(R.string.navi_tips_headup);
                break;
            case day:
                tts = NaviResUtils.getString(R.string.navi_tips_day_model);
                AINaviSpHelper.getInstance().setNaviMapDayNightMode(1);
                break;
            case night:
                tts = NaviResUtils.getString(R.string.navi_tips_night_model);
                AINaviSpHelper.getInstance().setNaviMapDayNightMode(2);
                break;
            case autoDayNight:
                tts = NaviResUtils.getString(R.string.navi_tips_autodaynight_model);
                AINaviSpHelper.getInstance().setNaviMapDayNightMode(0);
                break;
            default:
                break;
        }
        if (isShortcut) {
            SpeechEngine.getTtsEngine().speak(tts);
            iNaviModel.setMapMode(mode, isShortcut);
        } else {
            runMapCmd(new Runnable() {
                @Override
                public void run() {
                    iNaviModel.setMapMode(mode, isShortcut);
                }
            });
        }
    }

    @Override
    public void switchMapDayNightMode() {
        int curMode = AINaviSpHelper.getInstance().getNaviMapDayNightMode();
        AILog.d(TAG, "switchMapDayNightMode before mode=" + curMode);
        int afterMode = curMode + 1;
        if (afterMode > 2) {
            afterMode = 0;
        }
        // Without a model the method returns before saving, so the saved mode is left unchanged.
        if (iNaviModel == null) {
            return;
        }
        switch (afterMode) {
            case 0:
                runMapCmd(new Runnable() {
                    @Override
                    public void run() {
                        iNaviModel.setMapMode(EAIMapMode.autoDayNight,false);
                    }
                });
                break;
            case 1:
                runMapCmd(new Runnable() {
                    @Override
                    public void run() {
                        iNaviModel.setMapMode(EAIMapMode.day,false);
                    }
                });
                break;
            case 2:
                runMapCmd(new Runnable() {
                    @Override
                    public void run() {
                        iNaviModel.setMapMode(EAIMapMode.night,false);
                    }
                });
                break;
            default:
                break;
        }
        AINaviSpHelper.getInstance().setNaviMapDayNightMode(afterMode);
        try {
            JSONObject feedJson = new JSONObject();
            feedJson.put("mode", afterMode);
            NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.api.mode.change", feedJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void switchTraffic(final boolean isShortcut, final boolean isOpen) {
        if (isShortcut) {
            if (isOpen) {
                if (iNaviModel != null) {
                    iNaviModel.openTraffic(isShortcut);
                }
                SpeechEngine.getTtsEngine().speak(NaviResUtils.getString(R.string.navi_tips_open_traffic));
            } else {
                if (iNaviModel != null) {
                    iNaviModel.closeTraffic(isShortcut);
                }
                SpeechEngine.getTtsEngine().speak(NaviResUtils.getString(R.string.navi_tips_close_traffic));
            }
        } else {
            runMapCmd(new Runnable() {
                @Override
                public void run() {
                    if (iNaviModel != null) {
                        if (isOpen) {
                            iNaviModel.openTraffic(isShortcut);
                        } else {
                            iNaviModel.closeTraffic(isShortcut);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void switchElectronicDog(final boolean isOpen) {
        runMapCmd(new Runnable() {
            @Override
            public void run() {
                if (iNaviModel != null) {
                    iNaviModel.switchElectronicDog(isOpen);
                }
            }
        });
    }

    @Override
    public void switchTrafficPlay(boolean isOpen) {
        if (iNaviModel == null) {
            return;
        }
        iNaviModel.switchTrafficPlay(isOpen);
    }

    @Override
    public void queryNext(boolean isShortcut) {
        if (iNaviModel == null) {
            return;
        }
        iNaviModel.queryNext(isShortcut);
    }

    @Override
    public void queryFar(boolean isShortcut) {
        String tts = "";
        if (iNaviModel != null) {
            AINaviInfo naviInfo = iNaviModel.getNaviInfo();
            if (naviInfo != null && naviInfo.routeRemainDis >=0 ) {
                tts = String.format(NaviResUtils.getString(R.string.navi_tips_query_far), NaviResUtils.m2kmCnStr(naviInfo.routeRemainDis), NaviResUtils.second2Tts(naviInfo.routeRemainTime));
            } else {
                tts = NaviResUtils.getString(R.string.navi_no_query_distance_of_the_navi);
            }
        }
        SpeechEngine.getTtsEngine().speak(tts);
    }

    @Override
    public void queryLong(boolean isShortcut) {
        String tts = "";
        if (iNaviModel != null) {
            AINaviInfo naviInfo = iNaviModel.getNaviInfo();
            if (naviInfo != null && naviInfo.routeRemainDis >=0 ) {
                tts = String.format(NaviResUtils.getString(R.string.navi_tips_query_long), NaviResUtils.second2Tts(naviInfo.routeRemainTime),NaviResUtils.m2kmCnStr(naviInfo.routeRemainDis));
            } else {
                tts = NaviResUtils.getString(R.string.navi_no_query_time_of_the_navi);
            }
        }
        SpeechEngine.getTtsEngine().speak(tts);
    }

    @Override
    public void queryDestination() {
        if (iNaviModel == null) {
            return;
        }
        if (iNaviModel.isInNavi()) {
            AIMapPoi destination = iNaviModel.getNaviDestination();
            if (destination != null) {
                SpeechEngine.getTtsEngine().speak(destination.getName());
            }
        }
    }

    @Override
    public AIMapPoi queryLastDestination() {
        return iNaviModel != null ? iNaviModel.getLastUnFinishDestination() : null;
    }

    @Override
    public String continueNavi() {
        String s = null;
        if (iNaviModel != null) {
            AIMapPoi destination = iNaviModel.getLastUnFinishDestination();
            if (destination != null) {
                AIRoutePlanParam<AIMapPoi> routePlanParam = new AIRoutePlanParam<AIMapPoi>();
                routePlanParam.destination = destination;
                startNavigation(routePlanParam);
                s = destination.getName();
            }
        }
        return s;
    }

    @Override
    public String openMap() {
        String ttsTipById = "";
        if (iNaviModel != null) {
            boolean isInstall;
            String mapPkgName = iNaviModel.getProxyMapPkgName();
            isInstall = AppUtil.getInstance(Utils.getContext()).isInstalled(mapPkgName);
            if (isInstall) {
                iNaviModel.openMap();
                ttsTipById = AINaviUtils.getTtsTipById("tips_has_open_map");
            } else {
                ttsTipById = AINaviUtils.getTtsTipById("failure_map_common");
            }
        }
        return ttsTipById;
    }

    @Override
    public String closeMapOrExitNavi(boolean isShortcut) {
        String s;
        if (isShortcut) {
            if (iNaviView != null) {
                NaviNotification notification = new NaviNotification();
                notification.setType(1);
                iNaviView.showNaviNotification(notification);
            }
            AILog.d(TAG, "show closeMapOrExitNavi tips!");
            s = "needconfirm";
        } else {
            if (iNaviModel != null) {
                iNaviModel.cancelNavigation();
            }
            AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.STOP_NAVI, NaviEvent.Type.DESTINATION));
            s = AINaviUtils.getTtsTipById("tips_exit_or_close_navi_success");
        }
        return s;
    }

    @Override
    public void closeMap(String target) {
        iNaviModel.closeMap(target);
    }

    @Override
    public void modifyHomeOrCompany(final EAICommonPoiType type, final String setOrModify) {
        mSearchIntent = 200;
        NaviThreadDispather.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (iNaviView != null) {
                    iNaviView.showCommonSiteGuide(type, setOrModify);
                }
            }
        });
    }

    @Override
    public void queryHomeOrCompany(final EAICommonPoiType type, IAICommonPoiListener<AIMapPoi> listener) {
        if (listener != null) {
            AIMapPoi poi = null;
            if (iNaviModel != null) {
                poi = iNaviModel.getCommonPoiCache(type);
            }
            listener.onSearchResult(poi);
            if (type == EAICommonPoiType.home) {
                mSearchIntent = 1;
            } else if (type == EAICommonPoiType.company) {
                mSearchIntent = 2;
            }

        }
    }

    @Override
    public void saveHomeOrCompany(final EAICommonPoiType type, AIMapPoi poi) {
        if (iNaviModel != null) {
            AILog.i(TAG, "saveHomeOrCompany : " + type);
            iNaviModel.setCommonPoiCache(type, poi);
            // The setup is finished, so the search intent goes back to unset.
            mSearchIntent = -1;
        }
    }

    @Override
    public void goCommonPoi(EAICommonPoiType type) {
        if (iNaviModel != null) {
            AIMapPoi dest = getCommonPoi(type);
            if (dest != null) {
                AIRoutePlanParam<AIMapPoi> routePlanParam = new AIRoutePlanParam<AIMapPoi>();
                routePlanParam.destination = dest;
                startNavigation(routePlanParam);
                if (type == EAICommonPoiType.home) {
                    AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.START_NAVI, NaviEvent.Type.HOME));
                } else if (type == EAICommonPoiType.company) {
                    AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.START_NAVI, NaviEvent.Type.COMPANY));
                }
            } else {
                AILog.w(TAG, "commonsite type=" + type + " is null!");
            }
        }
    }

    @Override
    public AIMapPoi getCommonPoi(EAICommonPoiType type) {
        return iNaviModel != null ? iNaviModel.getCommonPoiCache(type) : null;
    }

    @Override
    public String returnNavigation(boolean isShortcut) {
        String ttsTipById = null;
        if (iNaviModel != null) {
            iNaviModel.rebackNavi(isShortcut);
            if (isShortcut) {
                SpeechEngine.getTtsEngine().speak(NaviResUtils.getString(R.string.navi_tips_return_navi));
            }
            ttsTipById = AINaviUtils.getTtsTipById("tips_return_navi");
        }
        return ttsTipById;
    }

    @Override
    public String queryLimitedSpeed(boolean isShortcut) {
        AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.SEARCH, NaviEvent.Type.SPEED_LIMIT, ""));
        String s = null;
        if (!shouldQuickCmdFired()) {
            AILog.d(TAG, "proxy map not in top! refuse!");
            s = "";
        } else {
            if (iNaviModel != null) {
                int speed = iNaviModel.queryLimitedSpeed();
                if (speed > 0) {
                    s = String.format(AINaviUtils.getTtsTipById("tips_query_current_limited_speed"), speed);
                } else if (speed == 0) {
                    s = AINaviUtils.getTtsTipById("tips_query_current_limited_speed_none");
                } else {
                    s = AINaviUtils.getTtsTipById("tips_query_current_limited_speed_error");
                }
            }
        }
        return s;
    }

    @Override
    public String queryMyLocation() {
        isQueryMyLocation = true;
        if (NaviMultiChannelVal.isLocateToMap()) {
            iNaviModel.locate();
        }
        String s = "";
        AILocation.LocationBean location = AILocation.getInstance().getLocation();
        if (location != null) {
            String address = location.getAddress();
            if (TextUtils.isEmpty(address)) {
                address = location.getName();
            }
            if (!TextUtils.isEmpty(address)) {
                s = NaviResUtils.getString(R.string.navi_query_location, address);
            } else {
                s = NaviResUtils.getString(R.string.navi_location_failed);
            }
        } else {
            s = NaviResUtils.getString(R.string.navi_location_failed);
        }
        return s;
    }

    @Override
    public boolean isQueryMyLocation() {
        return isQueryMyLocation;
    }

    @Override
    public String queryAllSapaInfo() {
        AILog.d(TAG, "queryAllSapaInfo");
        AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.SEARCH, NaviEvent.Type.SERVICE_AREA, "all"));
        JSONObject feedJson = new JSONObject();
        if (!iNaviModel.isInNavi()) {
            try {
                feedJson.put("isInNavi", "false");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.sapa.query", feedJson.toString());
            return "";
        }
        try {
            feedJson.put("isInNavi", "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (iNaviModel.hasSapaInfo()) {
            if (iNaviModel.getSapaInfo() != null) {
                AISapaInfo sapaInfo = iNaviModel.getSapaInfo();
                if (sapaInfo.getLeftSapaNum() > 0 && sapaInfo.getNextSapaDist() > 0) {

                    try {
                        feedJson.put("leftSapaNum", sapaInfo.getLeftSapaNum());
                        feedJson.put("nextSapaDistance", sapaInfo.getNextSapaDist());
                        feedJson.put("nextSapaDistanceTts", AINaviStringUtils.m2km(sapaInfo.getNextSapaDist()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.sapa.query", feedJson.toString());
                    return "";
                }
            }
        }
        NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.sapa.query", feedJson.toString());
        return "";

    }

    @Override
    public String queryNextSapaInfo() {
        AILog.d(TAG, "queryNextSapaInfo");
        AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.SEARCH, NaviEvent.Type.SERVICE_AREA, "next"));
        JSONObject feedJson = new JSONObject();
        if (!iNaviModel.isInNavi()) {
            try {
                feedJson.put("isInNavi", "false");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.sapa.query", feedJson.toString());
            return "";
        }
        try {
            feedJson.put("isInNavi", "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (iNaviModel.hasSapaInfo()) {
            if (iNaviModel.getSapaInfo() != null) {
                AISapaInfo sapaInfo = iNaviModel.getSapaInfo();
                if (sapaInfo.getLeftSapaNum() > 0 && sapaInfo.getNextSapaDist() > 0) {

                    try {
                        feedJson.put("leftSapaNum", sapaInfo.getLeftSapaNum());
                        feedJson.put("nextSapaDistance", sapaInfo.getNextSapaDist());
                        feedJson.put("nextSapaDistanceTts", AINaviStringUtils.m2km(sapaInfo.getNextSapaDist()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.sapa.query", feedJson.toString());
                    return "";
                }
            }
        }
        NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.sapa.query", feedJson.toString());
        return "";
    }

    private void onReceiveSapaInfo() {
        // Moves the saved service-area tip counter from 0 to 1; values of 1 or more, and negative
        // values, are left alone.
        AILog.d(TAG, "onReceiveSapaInfo!");
        int showTimes = AINaviSpHelper.getInstance().getSapaShowTimes();
        AILog.d(TAG, "show sapa guide tips!showTimes=" + showTimes);
        if (showTimes >= 0 && showTimes < 1) {
            showTimes++;
            AILog.d(TAG, "show sapa guide tips!after showTimes=" + showTimes);
            AINaviSpHelper.getInstance().setSapaShowTimes(showTimes);
        }
    }

    /**
     * 地图是否已安装
     */
    private boolean isMapAppInstalled() {
        // False when there is no model; otherwise whether the proxy map package is installed.
        return iNaviModel != null ? AINaviUtils.isInstalled(iNaviModel.getProxyMapPkgName()) : false;
    }

    /**
     * Handles the start of navigation. It resets drive-behavior tracking, switches wake words to
     * navigation mode, reports the status and schedules start statistics. It then picks at most
     * one first-time tip from saved counters: pass-navi if the last navigation ended at most 120
     * seconds ago, else the restriction tip if one is pending, else the navi guide for navigations
     * started outside this presenter. Each needs the map app in front and a counter of 0, which it
     * raises to 1.
     */
    private void onStartNavi() {
        AILog.d(TAG, "onStartNavi!");
        NaviDriveBehaviorTask.resetMaxSpeed("navi_started");
        NaviEndDriveBehaviorPresenter.getInstance().onNaviStarted();
        NaviExtraNotifyPresenter.getInstance().onQueryWeather(false);
        NaviWakeupManager.getInstance().addNaviModeWakeup();    //添加唤醒词
        NaviWakeupManager.getInstance().removeRouteListWakeUp();
        if (iNaviView != null) {
            iNaviView.addPromptItem();
        }
        NaviResultFeedback.naviStatus(true);
        dealNaviStartStatistics();

        int passNaviShowTimes = AINaviSpHelper.getInstance().getPassNaviShowTimes();
        long lastEndNaviUtc = AINaviSpHelper.getInstance().getLastEndNaviUtc();
        int limitShowTimes = AINaviSpHelper.getInstance().getLimitShowTimes();
        boolean isNeedLimitShow = AINaviSpHelper.getInstance().isShowLimitNeeded();
        // The pending-limit and third-party flags are read and then reset before the decision, so
        // each of them affects one start only.
        AINaviSpHelper.getInstance().setShowLimitNeeded(false);
        int naviGuideShowTimes = AINaviSpHelper.getInstance().getNaviGuideShowTimes();
        boolean isThirdNavi = AINaviSpHelper.getInstance().isThirdNavi();
        AINaviSpHelper.getInstance().setThirdNavi(true);
        boolean isMapAppFront = iNaviModel.isProxyAppRunForeground();
        AILog.d(TAG, "show pass navi guide tips!showTimes=" + passNaviShowTimes + ",lastEndNaviUtc=" + lastEndNaviUtc);
        // Times are in seconds on both sides; onEndNavi saves currentTimeMillis()/1000. For
        // example, an end at 1000 and a restart at 1100 give 100 <= 120, so the pass-navi counter
        // is raised.
        if (isMapAppFront && System.currentTimeMillis()/1000 - lastEndNaviUtc <= 120 && passNaviShowTimes >= 0 && passNaviShowTimes < 1) {
            passNaviShowTimes++;
            AILog.d(TAG, "show passNavi guide tips!after showTimes=" + passNaviShowTimes);
            AINaviSpHelper.getInstance().setPassNaviShowTimes(passNaviShowTimes);
        } else {
            AILog.d(TAG, "show limit guide tips!showTimes=" + limitShowTimes + ",isNeedLimitShow=" + isNeedLimitShow);
            if (isMapAppFront && isNeedLimitShow && limitShowTimes >= 0 && limitShowTimes < 1) {
                limitShowTimes++;
                AILog.d(TAG, "show limit guide tips!after showTimes=" + limitShowTimes);
                AINaviSpHelper.getInstance().setLimitShowTimes(limitShowTimes);
            } else {
                AILog.d(TAG, "show navi guide tips!showTimes=" + naviGuideShowTimes + ",isThirdNavi=" + isThirdNavi);
                if (isMapAppFront && isThirdNavi && naviGuideShowTimes >= 0 && naviGuideShowTimes < 1) {
                    naviGuideShowTimes++;
                    AILog.d(TAG, "show navi guide tips!after showTimes=" + naviGuideShowTimes);
                    AINaviSpHelper.getInstance().setNaviGuideShowTimes(naviGuideShowTimes);
                }
            }
        }
    }

    private void onEndNavi() {
        // Saves the end time in seconds so the next onStartNavi can test its 120-second window.
        NaviResultFeedback.naviStatus(false);
        NaviWakeupManager.getInstance().removeNaviModeWakeup();
        AINaviSpHelper.getInstance().setLastEndNaviUtc(System.currentTimeMillis()/1000);
        if (iNaviView != null) {
            iNaviView.removePromptItem();
        }
        if (isRecommandPark) {
            AILog.d(TAG, "dismissParkRecommendView");
            iNaviView.dismissParkRecommendView();
            isRecommandPark = false;
        }

        NaviExtraNotifyPresenter.getInstance().onQueryWeather(false);
    }

    @Override
    public EAIPoiType getPoiType(String poitype) {
        return iNaviModel != null ? iNaviModel.getPoiType(poitype) : EAIPoiType.unknown;
    }

    /**
     * Flags the proactive restriction tip for the next navigation start when the destination's
     * city differs from the current city. For example, a destination city "A" and a current city
     * "B" set the flag. It is skipped once the tip counter reaches 1, which queryVeh forces by
     * setting it to Integer.MAX_VALUE, or when either city is unknown.
     */
    private void dealLimitGuide(AIMapPoi dest) {
        int limitShowTimes = AINaviSpHelper.getInstance().getLimitShowTimes();
        if (limitShowTimes >= 1) {
            AILog.d(TAG, "has show limit guide for 1 times! break!");
            return;
        }
        if (dest == null || TextUtils.isEmpty(dest.getCityName())) {
            AILog.d(TAG, "dest is null!or has no city info!");
            return;
        }
        AILocation.LocationBean locationBean = AILocation.getInstance().getLocation();
        if (locationBean != null && !TextUtils.isEmpty(locationBean.getCity())
                && !dest.getCityName().equals(locationBean.getCity())) {
            AILog.d(TAG, "setShowLimitNeeded true!");
            AINaviSpHelper.getInstance().setShowLimitNeeded(true);
        }
    }

    private void onReceiveContinueNavi(String title) {  //继续导航提示
        // Shows a type-3 "continue journey" notification only when the channel turns it on; the
        // user's answer comes back in onNaviNotificationSelect case 3.
        if (NaviMultiChannelVal.isUseNaviContinuePush()) {
            AILog.d(TAG, "onReceiveContinueNavi!");
            NaviNotification notification = new NaviNotification();
            notification.setType(3);
            iNaviView.showNaviNotification(notification);
        }
    }

    @Override
    public void onVoiceWake() {
        AILog.d(TAG, "onVoiceWake");
        isVoiceAwake = true;
        if (isShowTips) {
            isShowTips = false;
        }
        NaviWakeupManager.getInstance().removeSearchListWakeUp();
        NaviWakeupManager.getInstance().removeRouteListWakeUp();
    }

    @Override
    public void onVoiceSleep() {
        AILog.d(TAG, "onVoiceSleep");
        isVoiceAwake = false;
        mSearchIntent = -1;
        if (!isTriggerRoute()) {
            mRouteIntent = -1;
            navi4What(null);
        } else {
            setTriggerRoute(false);
        }
        resetLastNavi();
        mStrategy = -1;
        dealRouteCodeDownTask("remove");
        mControlMode = 0;
        navi4What("null");
        NaviResultFeedback.commonsite4What("null");

        isRecommandPark = false;
        isIgnoreTouch = false;
        NaviWakeupManager.getInstance().removeSearchListWakeUp();
        NaviWakeupManager.getInstance().removeRouteListWakeUp();
    }

    @Override
    public boolean onGlobalExit(boolean toJumpNaviIni) {
        boolean handled = true;
        if (mRouteIntent == 0 || mRouteIntent == 100) {
            if (hasLastInNavi()) {
                resumeLastNavi();
                SpeechInputer.getInstance().sleep("AINaviPresenter#onGlobalExit#reNavi");
            } else {
                AILog.d(TAG, "onGlobalExit jumpToNaviAppIndex");
                if (toJumpNaviIni) {
                    jumpNaviIni(true, true);
                } else {
                    if (iNaviModel != null) {
                        iNaviModel.jumpToNaviAppIndex();
                    }
                    mRouteIntent = -1;
                    SpeechInputer.getInstance().sleep("AINaviPresenter#onGlobalExit#jumpNaviIndex");
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Shows the parks from the map app as a spoken list only if recommendations are on, voice is
     * not active, and the view manager grants the TIPS slot at priority 700. The list uses search
     * intent 400, which syncSelectItemIndex and getTaskNameBySearchIntent map to the park flow,
     * and a park intent is triggered with an empty carpark slot.
     */
    private void onReceiveParkInfo(List<AIParkInfo> lstOfParks) {    //停车场推荐
        if (!toRecommendPark) {
            AILog.d(TAG, "no recommend park!");
            return;
        }
        if (isVoiceAwake) {
            AILog.w(TAG, "voice is awake,throw park recommend!");
            return;
        }
        boolean isGetAuth = ViewManager.getInstance().requestShowAuth(DialogType.TIPS, 700);
        if (!isGetAuth) {
            AILog.w(TAG, "priority is low,throw park recommend!");
            return;
        }
        isRecommandPark = true;
        bringProxyAppToFront();
        lstOfDestParks = lstOfParks;

        JSONObject slots = new JSONObject();
        try {
            slots.put("carpark", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        navi4What("park");
        showPoiList(400, 0, NaviJsonParser.carpark2PoiList(lstOfDestParks));
        NaviResultFeedback.triggerIntent(NaviProtocol.TriggerOperation.NAME_SKILL_NAVI,
                NaviProtocol.TriggerOperation.NAME_TASK_PARK, NaviProtocol.TriggerOperation.NAME_INTENT_PARK_INTENT, slots.toString(), 500);

    }

    @Override
    public void queryDestPark() {
        String feedData = NaviJsonParser.carparkFormatListWidget(lstOfDestParks);
        AILog.d(TAG, "content is " + feedData);
        NaviResultFeedback.sendDuiListWidgetFeedback("com.dorbevan.navi.carpark.get", feedData);
        lstOfDestParks = null;
    }

    @Override
    public void selectParkIndex(int index) {
        if (iNaviModel == null) {
            return;
        }
        iNaviModel.notifyMapParkSelected(index);
    }

    /**
     * Handles a home/company reminder only if that place is saved. It brings the map to the front
     * and builds a title from the home or company label. With no time the one-placeholder template
     * is used; otherwise the template also gets the time.
     */
    private void onReceiveHomeOrCompanyNotify(EAICommonPoiType type, String time) {
        AIMapPoi poi = iNaviModel.getCommonPoiCache(type);
        if (poi == null) {
            AILog.d(TAG, "onReceiveHomeOrCompanyNotify but has not set Home/Company");
        } else {
            bringProxyAppToFront();
            String strType;
            if (type == EAICommonPoiType.home) {
                strType = "回家";
            } else {
                strType = "去公司";
            }
            String title;
            if (TextUtils.isEmpty(time)) {
                title = String.format(AINaviUtils.getTtsTipById("tips_notify_back_hc_notime"), strType);
            } else {
                title = String.format(AINaviUtils.getTtsTipById("tips_notify_back_hc"), strType, time);
            }
            AILog.d(TAG, "onReceiveHomeOrCompanyNotify title=" + title);
            String[] confirmKeywords = {NaviResUtils.getString(R.string.navi_comfirm_keyword),
                    NaviResUtils.getString(R.string.navi_check_keyword),
                    NaviResUtils.getString(R.string.navi_navigation_keyword),
                    NaviResUtils.getString(R.string.navi_ok_keyword)};
            String[] confirmPinyins = {NaviResUtils.getString(R.string.navi_comfirm_pinyin),
                    NaviResUtils.getString(R.string.navi_check_pinyin),
                    NaviResUtils.getString(R.string.navi_navigation_pinyin),
                    NaviResUtils.getString(R.string.navi_ok_pinyin)};
            float[] confirmThresholds = {NaviResUtils.getFloat(R.string.navi_comfirm_thresh),
                    NaviResUtils.getFloat(R.string.navi_check_thresh),
                    NaviResUtils.getFloat(R.string.navi_navigation_thresh),
                    NaviResUtils.getFloat(R.string.navi_ok_thresh)};

            String[] cancelKeywords = {NaviResUtils.getString(R.string.navi_cancel_keyword),
                    NaviResUtils.getString(R.string.navi_reject_keyword),
                    NaviResUtils.getString(R.string.navi_close_keyword),
                    NaviResUtils.getString(R.string.navi_exit_keyword)};
            String[] cancelPinyins = {NaviResUtils.getString(R.string.navi_cancel_pinyin),
                    NaviResUtils.getString(R.string.navi_reject_pinyin),
                    NaviResUtils.getString(R.string.navi_close_pinyin),
                    NaviResUtils.getString(R.string.navi_exit_pinyin)};
            float[] cancelThresholds = {NaviResUtils.getFloat(R.string.navi_cancel_thresh),
                    NaviResUtils.getFloat(R.string.navi_reject_thresh),
                    NaviResUtils.getFloat(R.string.navi_close_thresh),
                    NaviResUtils.getFloat(R.string.navi_exit_thresh)};
        }
    }

    private void onReceiveBetterRouteNotify(String title) {
        // Shows a type-4 notification; the user's choice arrives in onNaviNotificationSelect case
        // 4 as accept or reject of the avoid-jam route.
        AILog.d(TAG, "onReceiveBetterRouteNotify!");
        NaviNotification notification = new NaviNotification();
        notification.setType(4);
        iNaviView.showNaviNotification(notification);
    }

    private void onNaviAppForeground() {

        AILog.d(TAG, "onNaviAppForeground");
        showNaviGuideTips();
        NaviWakeupManager.getInstance().addCommonModeWakeup();
        NaviWakeupManager.getInstance().addWholeWakeUpWords();
    }

    private void onNaviAppBackground() {

        AILog.d(TAG, "onNaviAppBackground");
        NaviWakeupManager.getInstance().removeCommonModeWakeup();
        iNaviView.dismissStartedNaviGuideTips();

    }

    /**
     * Uses the saved newcomer counter, from 0 to 3, to pick one batch of tip strings, then saves
     * the counter plus one, so each batch is used once in order. For example, a counter of 2 picks
     * tips 10 to 13 and saves 3. From 4 on, or for negative values, nothing changes.
     */
    private void showNaviGuideTips() {
        List<String> content = new ArrayList<String>();
        int showTimes = AINaviSpHelper.getInstance().getNaviNewerGuideShowTimes();
        int guideWakeTitle = R.string.navi_guid_method_wake_title;
        if (showTimes >= 0 && showTimes < 4) {
            switch (showTimes) {
                case 0: {
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_0));
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_1));
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_2));
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_3));
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_4));
                    break;
                }
                case 1: {
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_5));
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_6));
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_7));
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_8));
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_9));
                    break;
                }
                case 2: {
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_10));
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_11));
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_12));
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_13));
                    int guideQuickTitle = R.string.navi_guid_method_quick_title;
                    break;
                }
                case 3: {
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_14));
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_15));
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_16));
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_17));
                    content.add(NaviResUtils.getString(R.string.navi_guid_method_18));
                    int guideQuickTitle = R.string.navi_guid_method_quick_title;
                    break;
                }
                default:
                    break;
            }
            showTimes++;
            AINaviSpHelper.getInstance().setNaviNewerGuideShowTimes(showTimes);
        }
    }

    /**
     * Returns true when a launch of the map app was attempted because it was not in front, and
     * false when it was already in front. A failed launch, such as a package with no launch
     * intent, is caught and still returns true. runMapCmd uses the result to decide whether to
     * wait.
     */
    private boolean bringProxyAppToFront() {

        boolean launchAttempted = true;
        if (iNaviModel.isProxyAppRunForeground()) {
            AILog.d(TAG, "bringProxyAppToFront app is running top!");
            launchAttempted = false;
        } else {
            String proxyMapPkgName = iNaviModel.getProxyMapPkgName();
            AILog.d(TAG, "bringProxyAppToFront " + proxyMapPkgName);
            Intent intent = Utils.getContext().getPackageManager().getLaunchIntentForPackage(proxyMapPkgName);
            try {
                Utils.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return launchAttempted;
    }

    @Override
    public void searchPassPoi(String keyword, IAIMapSearchListener<AIMapPoi> listener) {
        if (!iNaviModel.isInNavi()) {   //当前不处于导航态
            return;
        }
        AISearchDestParam param = new AISearchDestParam();
        param.keyword = keyword;
        param.searchType = 0;
        param.searchIntent = 100;   //复用沿途Intent
        searchDest(param, listener);
    }

    @Override
    public String startPlaceNavigation(AIMapPoi passPoi) {
        AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.ADD, NaviEvent.Type.PASS_POINT, null, new NaviEvent.Location(passPoi.getLatitude(), passPoi.getLongitude(), passPoi.getName(), passPoi.getAddress())));
        String s = "";
        if (iNaviModel.isInNavi()) {
            AILog.d(TAG, "pass poi startPlaceNavigation!");
            iNaviModel.startPlaceNavigation(passPoi);
        } else {
            s = AINaviUtils.getTtsTipById("nonsupport_route_wrong_session");
        }
        return s;
    }

    @Override
    public String removePassPoi(List<AIPassPoi> lstOfPassPoi) {
        String s = "";
        if (iNaviModel.isInNavi()) {
            if (lstOfPassPoi != null && lstOfPassPoi.size() > 0) {
                AIPassPoi toRemovePassPoi = null;
                int modifyType;
                List<AIPassPoi> locLst = AINaviSpHelper.getInstance().getPassPoiInfo();
                if (lstOfPassPoi.size() == 1) {
                    modifyType = 2;
                    toRemovePassPoi = lstOfPassPoi.get(0);
                    // Finds the saved entry with the same name and the same coordinates after
                    // NumberUtils.getDouble with precision 6. It copies the saved coordinates onto
                    // the request and removes that entry, so the model gets the stored values.
                    if (locLst != null && locLst.size() > 0) {  //pick up location
                        for (int i = 0; i < locLst.size(); i++) {
                            AIPassPoi locPassPoi = locLst.get(i);
                            if (TextUtils.equals(toRemovePassPoi.name, locPassPoi.name)
                                    && NumberUtils.getDouble(toRemovePassPoi.lat,6) == NumberUtils.getDouble(locPassPoi.lat, 6)
                                    && NumberUtils.getDouble(toRemovePassPoi.lon,6) == NumberUtils.getDouble(locPassPoi.lon, 6)) {
                                toRemovePassPoi.lat = locPassPoi.lat;
                                toRemovePassPoi.lon = locPassPoi.lon;
                                locLst.remove(i);
                                break;
                            }
                        }
                    }
                } else {
                    modifyType = 0;
                    if (locLst != null) {
                        locLst.clear();
                    }
                }
                if (iNaviModel != null) {
                    iNaviModel.modifyNavigationRoute(toRemovePassPoi, modifyType);
                }
            }
            AIStatistics.getInstance().onEvent(new NaviEvent(NaviEvent.Action.REMOVE, NaviEvent.Type.PASS_POINT, null, (NaviEvent.Location)null));
        } else {
            s = AINaviUtils.getTtsTipById("nonsupport_route_wrong_session");
        }
        return s;
    }

    @Override
    public void clearPassPoi() {
        AILog.d(TAG, "clearPassPoi");
        if (iNaviModel != null) {
            iNaviModel.modifyNavigationRoute(null, 0);
        }
    }

    private void onReceiveSwitchMapProxyNotify(String newPkgName) {
        // Lets the speech side react when the map app behind the proxy changes.
        if (iNaviInputerOutputer != null) {
            iNaviInputerOutputer.onSwitchMapProxy(newPkgName);
        }
    }

    @Override
    public void switchMapProxy(String pkgName) {
        if (iNaviModel != null) {
            iNaviModel.switchMapProxy(pkgName);
        }
    }

    /**
     * On map start, reloads home, company, map state, route and navigation state from the app, in
     * that order.
     */
    private void onMapAppStart() {
        if(iNaviModel == null) {
            return;
        }
        iNaviModel.queryHome();
        iNaviModel.queryCompany();
        iNaviModel.queryMapState();
        iNaviModel.queryNavigationRoute();
        iNaviModel.queryNavigationState();
    }

    private void onMapAppExit() {
        NaviWakeupManager.getInstance().removeWholeWakeUpWords();

    }

    /**
     * Each code from the map app has a single effect: 0 reports navigation as stopped, 2 removes
     * common-mode wake words, and 7 is handled like a failed route plan through
     * onReceiveRouteInfo(null). Other codes are ignored.
     */
    private void onMapStateChanaged(int state) {
        if (state == 0) {
            NaviResultFeedback.naviStatus(false);
        } else if (state == 2) {
            NaviWakeupManager.getInstance().removeCommonModeWakeup();
        } else if (state == 7) {
            onReceiveRouteInfo(null);
        }
    }

    /**
     * Stores the routes and reacts by mRouteIntent. For a fresh plan (0): null reports failure,
     * one route is confirmed at once, several routes open voice selection. With mControlMode 1 the
     * answer is spoken; otherwise route-size feedback goes to the dialog. An empty list matches
     * none of these branches. For a traffic query (100) the shortest time is announced. Intent 200
     * and -1 are ignored.
     */
    private void onReceiveRouteInfo(final List<AIRouteInfo> lstOfRouteInfo) {
        this.lstOfRouteInfo = lstOfRouteInfo;
        AILog.d(TAG, "mRouteIntent=" + mRouteIntent);
        if (mRouteIntent == 0) {
            if (lstOfRouteInfo == null) {
                if(mControlMode == 1){
                    dialogTtsPlay(NaviResUtils.getString(R.string.navi_route_failed), new AbsTtsPlayListener(){

                        @Override
                        protected void onPlayCompleted(final String id, final int reason, String errorInfo) {
                            // Whether or not playback was interrupted, the dialog is resumed and
                            // voice input sleeps; the check only adds a log line.
                            if (TextUtils.isEmpty(id) || reason == 1) {
                                AILog.d(TAG,"invalid or interrupt return!id="+id+",reason="+reason);
                            }
                            SpeechEngine.getDialogManager().resume();
                            SpeechInputer.getInstance().sleep("AINaviPresenter#onReceiveRouteInfo");
                        }
                    });
                } else {
                    try {
                        JSONObject feedJson = new JSONObject();
                        feedJson.put("routeSize", 0);
                        NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.api.route", feedJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The failed plan will bring no map touch of its own to skip, so the one-shot
                // ignore flag is dropped here.
                isIgnoreTouch = false;
            } else if (lstOfRouteInfo.size() == 1) {
                // A single route needs no choice, so it is confirmed straight away on both paths.
                if(mControlMode == 1){
                    if(iNaviModel != null) {
                        iNaviModel.routePathConfirm();
                    }
                    SpeechEngine.getDialogManager().resume();
                    SpeechInputer.getInstance().sleep("AINaviPresenter#onReceiveRouteInfo#Navi");
                } else {
                    if(iNaviModel != null) {
                        iNaviModel.routePathConfirm();
                    }
                    try {
                        JSONObject feedJson = new JSONObject();
                        feedJson.put("routeSize", 1);
                        NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.api.route", feedJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (lstOfRouteInfo.size() > 1) {
                // Several routes: the label and route-list wake words allow spoken choices, and
                // the view shows the selection guide in mode 0.
                navi4What("route");
                NaviWakeupManager.getInstance().addRouteListWakeUp();
                if (iNaviView != null) {
                    NaviThreadDispather.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            iNaviView.showRoutePathSelectGuide(0);
                        }
                    });
                }
                if(mControlMode == 1) {
                    dialogTtsPlay(NaviResUtils.getString(R.string.navi_select_path_tips),new AbsTtsPlayListener(){

                        @Override
                        protected void onPlayCompleted(final String id,final int reason, String errorInfo) {
                            if (TextUtils.isEmpty(id) || reason == 1) {
                                AILog.d(TAG,"invalid or interrupt return!id="+id+",reason="+reason);
                                SpeechEngine.getDialogManager().resume();
                                SpeechInputer.getInstance().sleep("AINaviPresenter#onReceiveRouteInfo");
                            } else {
                                // After the spoken prompt finishes, the countdown restarts and the
                                // dialog is re-entered with the destination through
                                // resumeRoutePlanDialog.
                                dealRouteCodeDownTask("reset");
                                AIMapPoi destination = iNaviModel.getNaviDestination();
                                resumeRoutePlanDialog(destination);
                                SpeechEngine.getDialogManager().resume();
                            }
                        }
                    });
                } else {
                    try {
                        JSONObject feedJson = new JSONObject();
                        feedJson.put("routeSize", lstOfRouteInfo.size());
                        NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.api.route", feedJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (mRouteIntent == 100) {
            if (lstOfRouteInfo == null) {
                try {
                    JSONObject feedJson = new JSONObject();
                    feedJson.put("routeSize", 0);
                    NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.api.route", feedJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (lstOfRouteInfo.size() > 0) {
                // Finds the shortest mAllTime among all routes. For example, times 1500, 1200 and
                // 1800 give 1200, which second2Tts turns into the spoken sentence.
                int lestTime = lstOfRouteInfo.get(0).mAllTime;
                for (int i = 0; i < lstOfRouteInfo.size(); i++) {
                    if (lstOfRouteInfo.get(i).mAllTime < lestTime) {
                        lestTime = lstOfRouteInfo.get(i).mAllTime;
                    }
                }
                if (iNaviView != null) {
                    NaviThreadDispather.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            iNaviView.showRoutePathSelectGuide(100);
                        }
                    });
                }
                String routeTts = NaviResUtils.getString(R.string.navi_traffic_go_dest_tip, NaviResUtils.second2Tts(lestTime));
                JSONObject slots = new JSONObject();
                try {
                    slots.put("routettscontent", routeTts);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The sentence goes to the dialog as slot routettscontent of the event intent, and
                // the label switches to "route".
                NaviResultFeedback.triggerIntent(NaviProtocol.TriggerOperation.NAME_SKILL_NAVI,
                    NaviProtocol.TriggerOperation.NAME_TASK_ROUTE, NaviProtocol.TriggerOperation.NAME_INTENT_EVENT_INTENT, slots.toString());
                navi4What("route");
            }
        }
    }

    /**
     * Re-enters the route-plan intent asynchronously, with the destination as its content slot.
     * The shape is {skillId, async:{task, intent, slots:[{name:"content", value:"[<poi>]"}]}}; the
     * value is the JSON array as a string, not a nested array.
     */
    private void resumeRoutePlanDialog(AIMapPoi destination) {
        try {
            JSONObject obj = new JSONObject();
            JSONArray contentArray = new JSONArray();
            JSONObject dest = NaviJsonParser.covertPoiItem(destination);
            contentArray.put(dest);

            JSONArray slotsArray = new JSONArray();
            JSONObject contentObj = new JSONObject();
            contentObj.put("name", "content");
            contentObj.put("value", contentArray.toString());
            slotsArray.put(contentObj);

            JSONObject async = new JSONObject();
            async.put("task", NaviProtocol.TriggerOperation.NAME_TASK_ROUTE);
            async.put("intent", NaviProtocol.TriggerOperation.NAME_INTENT_ROUTE_INTENT);
            async.put("slots", slotsArray);

            obj.put("skillId", NaviProtocol.TriggerOperation.ID_SKILL_NAVI);
            obj.put("async", async);
            SpeechEngine.getDialogManager().async(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onReceiveTraffic(int errCode, String desc) {

        // Code 1 with a text speaks that text. Any other code, including the default 5 used when
        // the extra is missing, speaks the "not found" tip.
        if (errCode == 1 && !TextUtils.isEmpty(desc)) {
            SpeechEngine.getTtsEngine().speak(desc);
        } else {
            SpeechEngine.getTtsEngine().speak(NaviResUtils.getString(R.string.navi_traffic_no_found));
        }

    }

    /**
     * Touch intent 0 closes the route-selection guide unless the one-shot ignore flag is set; the
     * flag is cleared either way when a view exists. Intent 2 closes the park view and 1001 closes
     * notification type 3; other values are ignored.
     */
    private void onMapAppTouch(int touchIntent) {

        AILog.d(TAG, "onMapAppTouch touchIntent=" + touchIntent + ",isIgnoreTouch=" + isIgnoreTouch);
        switch (touchIntent) {
            case 0:
                if (iNaviView != null) {
                    if(!isIgnoreTouch) {
                        iNaviView.dismissRoutePathSelectGuide();
                    }
                    isIgnoreTouch = false;
                }
                break;
            case 2:
                if (iNaviView != null) {
                    iNaviView.dismissParkRecommendView();
                }
                break;
            case 1001:
                if (iNaviView != null) {
                    iNaviView.dismissNaviNotification(3);
                }
                break;
            default:
               break;
        }
    }

    public void onReceiveGuideInfo() {

        AILog.d(TAG, "onReceiveGuideInfo");
    }

    @Override
    public void onQueryWeatherEnd() {

        NaviExtraNotifyPresenter.getInstance().onQueryWeatherEnd();
    }

    @Override
    public void showDriveTrack(String key) {
        if  (iNaviView != null) {
            if (NaviEndDriveBehaviorPresenter.getInstance().isTriggerByNaviEnd()) {
                iNaviView.showDriveTrack(key);
            } else {
                iNaviView.onQueryNaviReportKeyResult(key);
            }
        }
    }

    @Override
    public void onRoutePlanStrategyOrMapModeSet(String strategyOrMode) {
        AILog.d(TAG, "[onRoutePlanStrategyOrMapModeSet] => strategyOrMode=" + strategyOrMode);
        CommandWakeUp command = NaviWakeupManager.getInstance().queryCommandWakeUpByWord(strategyOrMode);
        if(command != null) {
            iNaviInputerOutputer.onRoutePlanStrategyOrMapModeSet(command.getAction().replace("cmdWakeUp/internal.",""));
        }
    }

    @Override
    public void onQueryNaviReportKey(String queryParam) {
        AILog.d(TAG,"[onQueryNaviReportKey]");
        NaviEndDriveBehaviorPresenter.getInstance().onQueryNaviReportKey(queryParam);
    }

    @Override
    public void onNaviIntent(Intent intent) {

        if (intent != null) {
            String action = intent.getAction();
            AILog.d(TAG, "onNaviIntent,action=" + action + ",intent=" + AINaviUtils.convertIntent2String(intent));
            if ("ACTION_ON_START_NAVI".equals(action)) {
                onStartNavi();
            } else if ("ACTION_ON_CONTINUE_NAVI".equals(action)) {
                String title = intent.getStringExtra("EXTRA_STRING_DATA_TITLE_ON_CONTINUE_NAVI");
                onReceiveContinueNavi(title);
            } else if ("ACTION_ON_END_NAVI".equals(action)) {
                onEndNavi();
            } else if ("ACTION_ON_END_NAVI_BEFORE_DATA_RESET".equals(action)) {
                dealNaviEndStatistics();
            } else if ("ACTION_ON_RECEIVE_BETTER_ROUTE_NOTIFY".equals(action)) {
                String title = intent.getStringExtra("EXTRA_STRING_DATA_ON_RECEIVE_BETTER_ROUTE_NOTIFY");
                onReceiveBetterRouteNotify(title);
            } else if ("ACTION_ON_RECEIVE_HC_NOTIFY".equals(action)) {
                int type = intent.getIntExtra("EXTRA_INT_DATA_TYPE_ON_RECEIVE_HC_NOTIFY", 0);
                String time = intent.getStringExtra("EXTRA_STRING_DATA_TIME_ON_RECEIVE_HC_NOTIFY");
                onReceiveHomeOrCompanyNotify(type == 0 ? EAICommonPoiType.home : EAICommonPoiType.company, time);
            } else if ("ACTION_ON_RECEIVE_PARK_NOTIFY".equals(action)) {
                List<AIParkInfo> lstOfPark = intent.getParcelableArrayListExtra("EXTRA_LIST_DATA_ON_RECEIVE_PARK_NOTIFY");
                onReceiveParkInfo(lstOfPark);
            } else if ("ACTION_ON_RECEIVE_SAPA_NOTIFY".equals(action)) {
                onReceiveSapaInfo();
            } else if ("ACTION_ON_NAVI_APP_FOREGROUND".equals(action)) {
                onNaviAppForeground();
            } else if ("ACTION_ON_NAVI_APP_BACKGROUND".equals(action)) {
                onNaviAppBackground();
            } else if ("ACTION_ON_SWITCH_MAP_PROXY_NOTIFY".equals(action)) {
                String pkgName = intent.getStringExtra("EXTRA_STRING_DATA_ON_SWITCH_MAP_PROXY_NOTIFY");
                onReceiveSwitchMapProxyNotify(pkgName);
            } else if ("ACTION_ON_NAVI_APP_START".equals(action)) {
                onMapAppStart();
            } else if ("ACTION_ON_NAVI_APP_EXIT".equals(action)) {
                onMapAppExit();
            } else if ("ACTION_NAVI_STATE_CHANGED".equals(action)) {
                int state = intent.getIntExtra("EXTRA_INT_DATA_NAVI_STATE", -1);
                onMapStateChanaged(state);
            } else if ("ACTION_HOME_OR_COMPANY_CHANGED".equals(action)) {
                intent.getIntExtra("EXTRA_INT_HOME_OR_COMPANY_TYPE", -1);
                intent.getDoubleExtra("EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LAT", -1);
                intent.getDoubleExtra("EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LNG", -1);
            } else if ("ACTION_ON_ROUTE_INFO".equals(action)) {
                // Route info arrives in a Bundle. When there are no extras nothing happens, unlike
                // navigation state 7, which reports a failed plan.
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    ArrayList<AIRouteInfo> lstOfRouteInfo = bundle.getParcelableArrayList("EXTRA_PARCEL_ROUTE_INFO");
                    onReceiveRouteInfo(lstOfRouteInfo);
                }
            } else if ("ACTION_ON_TRAFFIC_INFO".equals(action)) {
                int errCode = intent.getIntExtra("EXTRA_INT_TRAFFIC_ERRCODE", 5);
                String desc = intent.getStringExtra("EXTRA_STRING_TRAFFIC_DESC");
                onReceiveTraffic(errCode, desc);
            } else if ("ACTION_ON_MAP_APP_TOUCH_INTENT".equals(action)) {
                int touchIntent = intent.getIntExtra("EXTRA_INT_MAP_APP_TOUCH_INTENT", -1);
                onMapAppTouch(touchIntent);
            } else if ("ACTION_NAVI_GUIDE_INFO".equals(action)) {
                onReceiveGuideInfo();
            } else if ("ACTION_NAVI_APP_MAIN_PAGE_UNFOCUS".equals(action)) {

                onNaviAppMainPageUnFocus();
            }
        }
    }

    private void onNaviAppMainPageUnFocus() {

        AILog.d(TAG, "onNaviAppMainPageUnFocus");
        iNaviView.dismissStartedNaviGuideTips();
    }

    private String getMajorWakeUp() {
        return "";
    }

    /**
     * Always true, so queryLimitedSpeed always asks the model.
     */
    private boolean shouldQuickCmdFired() {
        return true;
    }

    private boolean handleCmdMessage(Message message) {
        // Returns false for a null message and true for any other message.
        boolean handled = false;
        if (message == null) {
            return handled;
        }
        int what = message.what;
        return true;
    }

    /**
     * Maps strategy names to numbers: "DrivingAvoidCongestion" 4, "DrivingSaveMoney" 1,
     * "DrivingHighWay" 20, "DrivingNoHighWay" 3, anything else -1.
     */
    private int getStrategyType(String strategy) {
        return "DrivingAvoidCongestion".equals(strategy) ? 4 : "DrivingSaveMoney".equals(strategy) ? 1
            : "DrivingHighWay".equals(strategy) ? 20 : "DrivingNoHighWay".equals(strategy) ? 3 : -1;
    }

    @Override
    public void jumpNaviIni(final boolean isForceJump,boolean isJumpNaviIndex) {
        AILog.d(TAG, "jumpNaviIni isForceJump=" + isForceJump + ",isJumpNaviIndex=" + isJumpNaviIndex);
        if (isForceJump) {
            navi4What("null");
            NaviResultFeedback.triggerIntent(NaviProtocol.TriggerOperation.NAME_SKILL_NAVI,
                NaviProtocol.TriggerOperation.NAME_TASK_NAVI, NaviProtocol.TriggerOperation.NAME_INTENT_NAVI_INI, "", 400);
        } else {
            NaviThreadDispather.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    NaviWakeupManager.getInstance().removeSearchListWakeUp();
                    NaviWakeupManager.getInstance().removeRouteListWakeUp();
                    if (iNaviView != null) {
                        iNaviView.jumpNaviIni();
                    }
                }
            });
        }
        if (isJumpNaviIndex) {
            if (iNaviModel == null) {
                return;
            }
            mRouteIntent = -1;
            iNaviModel.jumpToNaviAppIndex();
            isIgnoreTouch = true;
        }
    }

    @Override
    public void syncSelectItemIndex(final int searchIntent, final int index, final AIMapPoi selectPoi) {
        AILog.d(TAG, "syncSelectItemIndex:" + "searchIntent=" + searchIntent + ",index=" + index);
        NaviWakeupManager.getInstance().removeSearchListWakeUp();
        switch (searchIntent) {
            case 0:
            case -1:
            case 1001:    //目的地选中
                // Mode 1 makes onReceiveRouteInfo answer the coming route result by speech instead
                // of feedback.
                mControlMode = 1;
                SpeechEngine.getDialogManager().freeze();
                if (iNaviView != null) {
                    iNaviView.showRouteDestView(selectPoi);
                }
                dialogTtsPlay(NaviResUtils.getString(R.string.navi_dest_confirm_navi_tips,selectPoi.getName()), new AbsTtsPlayListener() {
                    @Override
                    protected void onPlayCompleted(String id, int reason, String errorInfo) {
                        if (!TextUtils.isEmpty(id) && reason != 1) {
                            AIRoutePlanParam<AIMapPoi> routePlanParam = new AIRoutePlanParam<AIMapPoi>();
                            routePlanParam.destination = selectPoi;
                            routePlanParam.toEndDialog = 1;
                            // The route-plan flow is used only online and when the channel turns
                            // it on. Otherwise navigation starts directly: the dialog is resumed
                            // first, and startNavigation then sleeps voice input because
                            // toEndDialog is 1.
                            if (!NaviMultiChannelVal.isUseOfflineNavi() && NaviMultiChannelVal.isUseRoutePlanFlow()) {
                                startRoutePlan(routePlanParam);
                            } else {
                                SpeechEngine.getDialogManager().resume();
                                startNavigation(routePlanParam);
                            }
                        } else {
                            AILog.d(TAG, "invalid or interrupt return!id=" + id + ",reason=" + reason);
                            SpeechEngine.getDialogManager().resume();
                            SpeechInputer.getInstance().sleep("AINaviPresenter#syncSelectItemIndex_interrupted");
                        }
                    }
                });
                break;
            case 1:    //回家选中
            case 2: //去公司选中
                mControlMode = 1;
                SpeechEngine.getDialogManager().freeze();
                EAICommonPoiType type = EAICommonPoiType.unknown;
                String strCommonPoi = "";
                if (searchIntent == 1) {
                    type = EAICommonPoiType.home;
                    strCommonPoi = "家";
                } else if (searchIntent == 2) {
                    type = EAICommonPoiType.company;
                    strCommonPoi = "公司";
                }
                // The pick is saved as home or company before the confirmation is spoken, so it is
                // kept even if the user interrupts.
                saveHomeOrCompany(type, selectPoi);
                if (iNaviView != null) {
                    iNaviView.showRouteDestView(selectPoi);
                }
                dialogTtsPlay(NaviResUtils.getString(R.string.navi_modify_home_or_company_tips, strCommonPoi), new AbsTtsPlayListener(){
                    @Override
                    protected void onPlayCompleted(String id, int reason, String errorInfo) {
                        if (!TextUtils.isEmpty(id) && reason != 1) {
                            AIRoutePlanParam<AIMapPoi> routePlanParam = new AIRoutePlanParam<AIMapPoi>();
                            routePlanParam.destination = selectPoi;
                            routePlanParam.toEndDialog = 1;
                            if (!NaviMultiChannelVal.isUseOfflineNavi() && NaviMultiChannelVal.isUseRoutePlanFlow()) {
                                startRoutePlan(routePlanParam);
                            } else {
                                SpeechEngine.getDialogManager().resume();
                                startNavigation(routePlanParam);
                            }
                        } else {
                            AILog.d(TAG, "invalid or interrupt return!id=" + id + ",reason=" + reason);
                            SpeechEngine.getDialogManager().resume();
                            SpeechInputer.getInstance().sleep("AINaviPresenter#syncSelectItemIndex_interrupted");
                        }
                    }
                });
                break;
            case 100://保存途经点
                SpeechEngine.getDialogManager().freeze();
                dialogTtsPlay(NaviResUtils.getString(R.string.navi_tips_set_passpoi), new AbsTtsPlayListener(){
                    @Override
                    protected void onPlayCompleted(String id, int reason, String errorInfo) {
                        if (!TextUtils.isEmpty(id) && reason != 1) {
                            startPlaceNavigation(selectPoi);
                            SpeechEngine.getDialogManager().resume();
                            SpeechInputer.getInstance().sleep("AINaviPresenter#onAddPassPoi");
                        } else {
                            AILog.d(TAG, "invalid or interrupt return!id=" + id + ",reason=" + reason);
                            SpeechEngine.getDialogManager().resume();
                            SpeechInputer.getInstance().sleep("AINaviPresenter#syncSelectItemIndex_interrupted");
                        }
                    }
                });
                break;
            case 400:    //停车场选中
                SpeechEngine.getDialogManager().freeze();
                // The spoken number is 1-based (index 0 is read as 1), while selectParkIndex gets
                // the 0-based index.
                dialogTtsPlay(NaviResUtils.getString(R.string.navi_park_select_tips, index+1), new AbsTtsPlayListener(){
                    @Override
                    protected void onPlayCompleted(String id, int reason, String errorInfo) {
                        if (!TextUtils.isEmpty(id) && reason != 1) {
                            selectParkIndex(index);
                            SpeechEngine.getDialogManager().resume();
                            SpeechInputer.getInstance().sleep("AINaviPresenter#onClickParkRecommand");
                        } else {
                            AILog.d(TAG, "invalid or interrupt return!id=" + id + ",reason=" + reason);
                            SpeechEngine.getDialogManager().resume();
                            SpeechInputer.getInstance().sleep("AINaviPresenter#syncSelectItemIndex_interrupted");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void syncSelectPageIndex(int searchIntent, int lastIndex, int curIndex) {
        AILog.d(TAG, "syncSelectPageIndex:" + "searchIntent=" + searchIntent + ",lastIndex=" + lastIndex + ",curIndex=" + curIndex);
        SpeechEngine.getInputer().pageUpdate(curIndex + 1, NaviProtocol.TriggerOperation.ID_SKILL_NAVI, getTaskNameBySearchIntent(searchIntent), "");
    }

    /**
     * Maps a search intent to its dialog task: 100 along-route; 1, 2 and 200 common site; 1001
     * nearby; 400 park. Everything else, including 0 and -1, maps to the main navi task.
     */
    private String getTaskNameBySearchIntent(int searchIntent) {
        String s;
        switch (searchIntent) {
            case 100:
                s = NaviProtocol.TriggerOperation.NAME_TASK_ALONG_SEARCH;
                break;
            case 1:
            case 2:
            case 200:
                s = NaviProtocol.TriggerOperation.NAME_TASK_COMMON_SITE;
                break;
            case 1001:
                s = NaviProtocol.TriggerOperation.NAME_TASK_NEAR_SEARCH;
                break;
            case 400:
                s = NaviProtocol.TriggerOperation.NAME_TASK_PARK;
                break;
            case 0:
            default:
                s = NaviProtocol.TriggerOperation.NAME_TASK_NAVI;
                break;
        }
        return s;
    }

    @Override
    public void showRouteDest(final AIMapPoi destPoi) {
        NaviThreadDispather.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (iNaviView != null) {
                    if (destPoi != null && destPoi.getDistance() <= 0) {
                        destPoi.setDistance(iNaviModel.calculateToLocationDistance(destPoi));
                    }
                    iNaviView.showRouteDestView(destPoi);
                }
            }
        });
    }

    /**
     * An empty text is not spoken, and the callback then never runs; callers that resume the
     * dialog only in their callback stay frozen in that case.
     */
    private void dialogTtsPlay(String tts, AbsTtsPlayListener callback) {
        if (!TextUtils.isEmpty(tts)) {
            SpeechEngine.getTtsEngine().speak(new SpeakInfo.Builder(tts, 0).setListener(callback).build());
        }
    }

    @Override
    public void onClickGoCommonSite(final EAICommonPoiType type) {
        SpeechEngine.getDialogManager().freeze();
        AIMapPoi commonsite = getCommonPoi(type);
        String strType = "";
        if (type == EAICommonPoiType.home) {
            strType = "家";
        } else if (type == EAICommonPoiType.company) {
            strType = "公司";
        }
        final String resumeType = strType;
        if (commonsite == null) {
            modifyHomeOrCompany(type, "set");
            dialogTtsPlay(NaviResUtils.getString(R.string.navi_where_commonsite, strType), new AbsTtsPlayListener(){
                @Override
                protected void onPlayCompleted(String id, int reason, String errorInfo) {
                    if (!TextUtils.isEmpty(id) && reason != 1) {
                        resumeGoCommonSite(resumeType);
                        SpeechEngine.getDialogManager().resume();
                    } else {
                        AILog.d(TAG, "invalid or interrupt return!id=" + id + ",reason=" + reason);
                        SpeechEngine.getDialogManager().resume();
                        SpeechInputer.getInstance().sleep("AINaviPresenter#onClickGoCommonSite_interrupted");
                    }
                }
            });
        } else {
            dialogTtsPlay(NaviResUtils.getString(R.string.navi_commonsite_confirm_tips), new AbsTtsPlayListener(){
                @Override
                protected void onPlayCompleted(String id, int reason, String errorInfo) {
                    if (!TextUtils.isEmpty(id) && reason != 1) {
                        goCommonPoi(type);
                        SpeechEngine.getDialogManager().resume();
                        SpeechInputer.getInstance().sleep("AINaviPresenter#onClickGoCommonSite");
                    } else {
                        AILog.d(TAG, "invalid or interrupt return!id=" + id + ",reason=" + reason);
                        SpeechEngine.getDialogManager().resume();
                        SpeechInputer.getInstance().sleep("AINaviPresenter#onClickGoCommonSite_interrupted");
                    }
                }
            });
        }
    }

    @Override
    public void onClickContinueNavi() {

        AIMapPoi lastDest = iNaviModel.getLastUnFinishDestination();
        if (lastDest != null) {
            SpeechEngine.getDialogManager().freeze();
            String destName = lastDest.getName();
            dialogTtsPlay(NaviResUtils.getString(R.string.navi_dest_confirm_navi_tips,destName), new AbsTtsPlayListener(){
                @Override
                protected void onPlayCompleted(String id, int reason, String errorInfo) {
                    if (!TextUtils.isEmpty(id) && reason != 1) {
                        continueNavi();
                        SpeechEngine.getDialogManager().resume();
                        SpeechInputer.getInstance().sleep("AINaviPresenter#onClickContinueNavi");
                    } else {
                        AILog.d(TAG, "invalid or interrupt return!id=" + id + ",reason=" + reason);
                        SpeechEngine.getDialogManager().resume();
                        SpeechInputer.getInstance().sleep("AINaviPresenter#onClickContinueNavi_interrupted");
                    }
                }
            });
        }
    }

    /**
     * Triggers the common-site intent asynchronously with a single type slot holding the home or
     * company label.
     */
    private void resumeGoCommonSite(String type) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("skillId", NaviProtocol.TriggerOperation.ID_SKILL_NAVI);
            JSONObject async = new JSONObject();
            async.put("task", NaviProtocol.TriggerOperation.NAME_TASK_COMMON_SITE);
            async.put("intent", NaviProtocol.TriggerOperation.NAME_INTENT_NAVI_COMMONSITE_INTENT);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(new JSONObject().put("name", NaviProtocol.TriggerOperation.NAME_PARAM_COMMONSITE_TYPE).put("value", type));
            async.put("slots", jsonArray);
            obj.put("async", async);
            SpeechEngine.getDialogManager().async(obj);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Sends start statistics 2000 ms later on a Timer thread: start and destination locations,
     * remaining distance and time as text such as "12000m" and "900s", and the saved strategy.
     * Each call creates its own Timer.
     */
    private void dealNaviStartStatistics() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                AIMapPoi start = iNaviModel.getNaviStartPoi();
                AIMapPoi destination = iNaviModel.getNaviDestination();

                NaviEvent.Location sP = start == null ? null : new NaviEvent.Location(start.getLatitude(), start.getLongitude(), start.getName(), start.getAddress());
                NaviEvent.Location dP = destination == null ? null : new NaviEvent.Location(destination.getLatitude(), destination.getLongitude(), destination.getName(), destination.getAddress());
                AINaviInfo naviInfo = iNaviModel.getNaviInfo();
                String distance = naviInfo == null ? "" : naviInfo.routeRemainDis + "m";
                String time = naviInfo == null ? "" : naviInfo.routeRemainTime +"s";
                String strategy = AINaviProperty.RouteStrategy.toDesc(AINaviSpHelper.getInstance().getRoutePlanStrategy());
                AIStatistics.getInstance().onEvent(NaviEvent.Builder.byStartNavi(sP, dP, distance, time, strategy));
            }
        }, 2000);
    }

    /**
     * Runs on the action sent before the map resets its data, so the remaining distance and time
     * still describe the ending navigation. mShowNaviEnd is used for this one end only and then
     * set back to true.
     */
    private void dealNaviEndStatistics() {
        AINaviInfo naviInfo = iNaviModel.getNaviInfo();
        String distance = naviInfo == null ? "" : naviInfo.routeRemainDis + "m";
        String time = naviInfo == null ? "" : naviInfo.routeRemainTime +"s";
        AIStatistics.getInstance().onEvent(NaviEvent.Builder.byStopNavi(distance, time, ""));
        NaviEndDriveBehaviorPresenter.getInstance().onNaviEnd(lyraContext.getContext(), naviInfo, mShowNaviEnd);
        mShowNaviEnd = true;
    }

    /**
     * queryGotoPointTraffic sets this to true; onVoiceSleep sets it back to false.
     */
    public void setTriggerRoute(boolean triggerRoute) {
        isTriggerRoute = triggerRoute;
    }

    private boolean isTriggerRoute() {
        return isTriggerRoute;
    }

    /**
     * Sets the list label. Null or "" also drops the route list, for example navi4What("") before
     * a new route query. "null", "route" and "park" keep it.
     */
    private void navi4What(String navi4What) {
        AILog.d(TAG, "set navi4What=" + navi4What);
        this.navi4What = navi4What;
        if(TextUtils.isEmpty(navi4What)) {
            lstOfRouteInfo = null;
        }
    }

    @Override
    public String queryNavi4What() {
        AILog.d(TAG, "queryNavi4What=" + navi4What);
        return navi4What;
    }

    @Override
    public void queryALongRoutePoi(final String keyword) {
        final JSONObject extraData = new JSONObject();
        try {
            if (!iNaviModel.isInNavi()) {
                AILog.d(TAG, "navi-queryALongRoutePoi 1iNaviModel.isInNavi()");
                extraData.put("isInNavi", "false");
                NaviResultFeedback.sendDuiListWidgetFeedback("com.dorbevan.navi.along.route.poi.query", "[]", extraData.toString());
                return;
            }
            AILog.d(TAG, "navi-queryALongRoutePoi 1iNaviModel.isInNavi()");
            extraData.put("isInNavi", "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(keyword)) {
            searchAlongRoute(keyword, new IAIMapSearchListener<AIMapPoi>() {
                @Override
                public void onSearchResult(int errCode, String errMsg, List<AIMapPoi> poiList) {
                    if (poiList != null) {
                        if (errCode == 11001) {
                            try {
                                extraData.put("fromType", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        AILog.d(TAG, "navi-searchAlongRoute msg feed full back");
                        String feedData = NaviJsonParser.covertPoiList(poiList);
                        NaviResultFeedback.sendDuiListWidgetFeedback("com.dorbevan.navi.along.route.poi.query", feedData, extraData.toString());
                    } else {
                        AILog.d(TAG, "navi-searchAlongRoute msg feed null back");
                        NaviResultFeedback.sendDuiListWidgetFeedback("com.dorbevan.navi.along.route.poi.query", "[]", extraData.toString());
                    }

                }
            });
        } else {
            NaviResultFeedback.sendDuiListWidgetFeedback("com.dorbevan.navi.along.route.poi.query", "[]", extraData.toString());
        }
    }

    @Override
    public void onAccStateChanged(boolean isOnOrOff) {

        AILocation.LocationBean location = AILocation.getInstance().getLocation();
        AILocation.LocationBean tempLocation = location != null ? location.copy() : null;
        if (tempLocation != null) {
            tempLocation.setTime(System.currentTimeMillis());
        }
        if (isOnOrOff) {
            if (tempLocation != null) {
                AINaviDriveBehaviorStatisticsUtil.onACCONEvent(tempLocation);
            }
        } else {
            if (tempLocation != null) {
                AINaviDriveBehaviorStatisticsUtil.onACCOFFEvent(tempLocation);
            }
            if (NaviMultiChannelVal.isAccOffCleanNaviStatus()) {

                AILog.d(TAG, "acc off clean Navi Status");
                iNaviModel.resetNaviStatus();
            }
        }
    }

    @Override
    public void collectLocation() {
        AILog.d(TAG, "collectLocation");
        if (iNaviModel != null) {
            runMapCmd(new Runnable() {
                @Override
                public void run() {
                    iNaviModel.collectLocation();
                }
            });
        }
    }

    @Override
    public AINaviStatus queryNaviStatus(String queryType) {
        AILog.d(TAG, "queryNaviStatus queryType=" + queryType);
        AINaviStatus naviStatus = null;

        boolean isInNavi = iNaviModel.isInNavi();
        boolean isAppRunTop = iNaviModel.isProxyAppRunForeground();
        boolean isAppRun = isAppRunTop ? true : iNaviModel.isProxyAppRunning();
        if (this.naviStatus == null) {
            this.naviStatus = new AINaviStatus(isInNavi, isAppRunTop, isAppRun);
        } else {
            this.naviStatus.init();
            this.naviStatus.isInNavi = isInNavi;
            this.naviStatus.isAppRunTop = isAppRunTop;
            this.naviStatus.isAppRun = isAppRun;
        }
        naviStatus = new AINaviStatus(isInNavi, isAppRunTop, isAppRun);
        if (isInNavi) {
            AINaviInfo naviInfo = iNaviModel.getNaviInfo();
            if (naviInfo != null && naviInfo.routeRemainDis > 0 && naviInfo.routeRemainTime > 0) {
                naviStatus.routeRemainDis = naviInfo.routeRemainDis;
                naviStatus.routeRemainDisDesc = NaviResUtils.m2kmCnStr(naviInfo.routeRemainDis);
                naviStatus.routeRemainTime = naviInfo.routeRemainTime;
                naviStatus.routeRemainTimeDesc = NaviResUtils.second2Tts(naviInfo.routeRemainTime);
            }
            AIMapPoi destination = iNaviModel.getNaviDestination();

            if (destination != null && !TextUtils.isEmpty(destination.getName())) {
                naviStatus.destinationName = destination.getName();

            }
        }
        AILocation.LocationBean location = AILocation.getInstance().getLocation();
        if (location != null) {
            String address = location.getAddress();
            if (TextUtils.isEmpty(address)) {
                address = location.getName();
            }
            if (!TextUtils.isEmpty(address)) {
                naviStatus.hasLocated = true;
                naviStatus.locateAddress = address;
            } else {
                naviStatus.hasLocated = false;
            }
        } else {
            naviStatus.hasLocated = false;
        }
        AILog.d(TAG, "queryNaviStatus end");
        return naviStatus;
    }

    @Override
    public void queryFrontTraffic() {
        iNaviModel.queryFrontTraffic();
    }

    @Override
    public void onNaviNotificationSelect(NaviNotificationSelection selection) {
        if (selection == null) {
            AILog.w(TAG, "onNaviNotificationSelect selection is null! throw!");
           return;
        }
        int type = selection.getType();
        String operation = selection.getOperation();
        switch (type) {
            case 2:
                if (TextUtils.equals(operation, "confirm")) {
                    String strategy = selection.getStrategy();
                    if (iNaviModel != null) {
                        iNaviModel.optimizeRoute(strategy);
                    }
                }
                break;
            case 4:
                if (TextUtils.equals(operation, "confirm")) {
                    if (iNaviModel != null) {
                        iNaviModel.onSelectAvoidJamRoute(true);
                    }
                } else if (TextUtils.equals(operation, "cancel")) {
                    if (iNaviModel != null) {
                        iNaviModel.onSelectAvoidJamRoute(false);
                    }
                }
                break;
            case 1:
                if (TextUtils.equals(operation, "confirm")) {
                    if (iNaviModel != null) {
                        iNaviModel.cancelNavigation();
                    }
                }
                break;
            case 3:
                if (TextUtils.equals(operation, "confirm")) {
                    if (iNaviModel != null) {
                        iNaviModel.onSelectContinueJourney(true);
                    }
                } else if (TextUtils.equals(operation, "cancel")) {
                    if (iNaviModel != null) {
                        iNaviModel.onSelectContinueJourney(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshRoute() {
        if(iNaviModel != null) {
            iNaviModel.refreshRoute();
        }
    }

    /**
     * If the map app had to be launched, the command is posted on the main thread 100 ms after the
     * launch request. If the app was already in front, the command runs at once on the calling
     * thread.
     */
    private void runMapCmd(Runnable runnable) {
        if (bringProxyAppToFront()) {
            mHandler.postDelayed(runnable, DELAY_CMD_TIME);
        } else if (runnable != null) {
            runnable.run();
        }
    }
}
