/*
 * Declares the presenter of the navigation unit, which sits between model and view as
 * NaviPresenterUnit's setIView and setIModel show. It takes actions such as zoom, routing, search,
 * common places, traffic and notifications. Many commands return a String instead of void, handing
 * a result back to the caller; searches and traffic or vehicle queries report through listener
 * arguments instead. Several names match the model (refreshRoute, queryRouteTmc, queryTraffic,
 * switchElectronicDog) or the view (showTrafficView, dealRouteCodeDownTask, showDriveTrack),
 * marking where a call can be passed on.
 */
package com.quavador.unit.navi.binder.ubspresenter;

import android.content.Intent;

import com.quavador.ubs.outputer.IPresenter;
import com.quavador.uiintegrate.uicontract.navi.bean.NaviNotificationSelection;
import com.quavador.unit.navi.binder.bean.AIAreaInfo;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AINaviStatus;
import com.quavador.unit.navi.binder.bean.AIPassPoi;
import com.quavador.unit.navi.binder.bean.AIRoutePlanParam;
import com.quavador.unit.navi.binder.bean.AISearchDestParam;
import com.quavador.unit.navi.binder.bean.AITrafficBean;
import com.quavador.unit.navi.binder.listener.IAICommonPoiListener;
import com.quavador.unit.navi.binder.listener.IAIMapSearchListener;
import com.quavador.unit.navi.binder.listener.IAIRouteTmcListener;
import com.quavador.unit.navi.binder.listener.IAITrafficListener;
import com.quavador.unit.navi.binder.listener.IAIVehListener;
import com.quavador.unit.navi.binder.protocol.EAICommonPoiType;
import com.quavador.unit.navi.binder.protocol.EAIPoiType;
import com.quavador.unit.navi.binder.protocol.INaviModule;

import java.util.List;

public interface INaviPresenter<T> extends IPresenter, INaviModule {


    void zoom(boolean isNear, boolean zoomProcess2Stop);

    void overview(boolean showAll);

    String continueNavi();

    void switchMapProxy(String mapType);

    String closeMapOrExitNavi(boolean needVoiceTip);

    void closeMap(String navigationName);

    void cancelRoute();

    boolean onGlobalExit(boolean isExit);

    void refreshRoute();

    /**
     * Unlike the model's optimizeRoute, which takes only requestId, this adds the optStart flag;
     * requestId is the same string the model's isOptimizable checks.
     */
    void optimizeRoute(boolean optStart, String requestId);

    void jumpNaviIni(boolean needVoice, boolean needJumpNavi);

    void switchMapDayNightMode();

    void switchElectronicDog(boolean isChecked);

    void switchTraffic(boolean trafficStart, boolean needReport);

    void switchTrafficPlay(boolean isIn);

    void clearPassPoi();

    void collectLocation();

    void queryDestination();

    void onClickContinueNavi();

    void routePathConfirm();

    /**
     * Common places are set here, answered asynchronously by queryHomeOrCompany through its
     * listener, and read synchronously by getCommonPoi, all keyed by EAICommonPoiType.
     */
    void saveHomeOrCompany(EAICommonPoiType commonPoiType, T poi);

    void queryHomeOrCompany(EAICommonPoiType commonPoiType, IAICommonPoiListener<T> iaiCommonPoiListener);

    T queryLastDestination();

    public void selectRouteIndex(int index);

    /**
     * Returns a String to the caller, where the model's startPlaceNavigation returns nothing.
     */
    public String startPlaceNavigation(T destination);

    public void dealRouteCodeDownTask(String proxyMapPkgName);

    public void onRoutePlanStrategyOrMapModeSet(String source);

    public void searchPassPoi(String keyword, IAIMapSearchListener<T> listener);

    public void searchAlongRoute(String keyword, IAIMapSearchListener<T> listener);

    public void onAccStateChanged(boolean accOn);

    public void startNavigation(AIRoutePlanParam<T> atAIRoutePlayParam);

    public T getCommonPoi(EAICommonPoiType commonPoiType);

    public void searchDest(AISearchDestParam aisearchdestparam, IAIMapSearchListener<T> iaiMapSearchListener);

    public void searchDestNearby(AISearchDestParam aisearchdestparam, IAIMapSearchListener<T> iaiMapSearchListener);


    public void switchMapMode(boolean isAutoOrYetPlan, String mapType);

    /**
     * Both sync methods take selectGroupIndex first; this one names an item and its point, while
     * syncSelectPageIndex names a page and its size.
     */
    public void syncSelectItemIndex(int selectGroupIndex, int selectItemIndex, T t);

    public void syncSelectPageIndex(int selectGroupIndex, int selectPageIndex, int pageSize);

    public void showDriveTrack(String poitype);

    public void selectParkIndex(int parkIndex);


    public void onVoiceWake();

    public void onVoiceSleep();


    public void onQueryNaviReportKey(String reportKey);

    /**
     * Returns a String, whereas the view's onListDataUpdate with the same arguments returns
     * nothing.
     */
    public String onListDataUpdate(int parkSelectIndex, List<T> t);

    /**
     * 推送路况
     *
     * @param aiTrafficBean
     */
    public void showTrafficView(AITrafficBean aiTrafficBean);

    public void queryALongRoutePoi(String currentCode);

    public void modifyHomeOrCompany(EAICommonPoiType commonPoiType, String poiName);

    public void onQueryRouteIntent();

    public void startRoutePlan(AIRoutePlanParam<T> aiRoutePlayParam);

    public boolean isQueryMyLocation();


    public void showRouteDest(T t);

    public void queryLong(boolean isLong);

    public void queryFar(boolean isFar);

    public void queryNext(boolean nextOrCurrent);

    public void onNaviNotificationSelect(NaviNotificationSelection selectNotification);

    public void queryGotoPointTraffic(T t);

    public void onQueryWeatherEnd();

    public void onClickGoCommonSite(EAICommonPoiType commonPoiType);

    public void queryDestPark();

    /**
     * Takes a whole list of AIPassPoi and returns a String, while the model's
     * modifyNavigationRoute handles one pass point with an int tag.
     */
    String removePassPoi(List<AIPassPoi> recommendAiPassPois);

    public void showSearchNoResult();

    void goCommonPoi(EAICommonPoiType commonPoiType);

    public void onCancelGotoPointTraffic(String requestId);

    public void queryFrontTraffic();

    public void showPosTraffic(T t);

    public String queryMyLocation();

    public String returnNavigation(boolean isExitGuide); //返回继续导航

    public String openMap();

    /**
     * Unlike onListDataUpdate, also passes total, so the list given may be one part of a larger
     * result.
     */
    public void showPoiList(int parkSelectIndex, int total, List<T> t);

    String queryNextSapaInfo();

    String queryAllSapaInfo();

    public EAIPoiType getPoiType(String poiName);

    String queryNavi4What();

    String queryLimitedSpeed(boolean isNormal);

    void queryVeh(String districtType, AIAreaInfo areaInfo, IAIVehListener iaiVehListener);

    /**
     * Returns the status directly for the given routeCode rather than through a listener.
     */
    AINaviStatus queryNaviStatus(String routeCode);

    void queryRouteTmc(AIMapPoi aMapPoi, AIMapPoi aMapPoi1, IAIRouteTmcListener iaiRouteTmcListener);


    void queryTraffic(String districtType, int trafficQueryType, IAITrafficListener iaiTrafficListener);

    /**
     * Accepts a raw Android Intent, so the presenter, not the caller, reads its action and extras.
     */
    void onNaviIntent(Intent intent);
}
