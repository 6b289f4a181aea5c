/*
 * Serves as the navigation model unit and forwards nearly every call unchanged to one of three
 * singletons, returning their results. Navigation, map, traffic and route commands go to
 * AINaviOperation. Current navigation info comes from AINaviDal. Route traffic, city limits,
 * traffic queries, saved recommendations and distance go to AINaviSearch. Start, destination and
 * unfinished-destination points come from static NaviModelUtils helpers. Keyword and nearby
 * searches choose between operation and search by the param's isOffline flag. init registers this
 * model with AINaviModelManager and then initialises map configuration, operation and search, in
 * that order.
 */
package com.quavador.unit.navi.model;

import android.support.annotation.NonNull;

import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIMapSearchParam;
import com.quavador.unit.navi.binder.bean.AINaviInfo;
import com.quavador.unit.navi.binder.bean.AIPassPoi;
import com.quavador.unit.navi.binder.bean.AIRoutePlanParam;
import com.quavador.unit.navi.binder.bean.AISapaInfo;
import com.quavador.unit.navi.binder.listener.IAILimitListener;
import com.quavador.unit.navi.binder.listener.IAIMapSearchListener;
import com.quavador.unit.navi.binder.listener.IAIRouteTmcListener;
import com.quavador.unit.navi.binder.listener.IAITrafficListener;
import com.quavador.unit.navi.binder.protocol.EAICommonPoiType;
import com.quavador.unit.navi.binder.protocol.EAIMapMode;
import com.quavador.unit.navi.binder.protocol.EAINaviFunction;
import com.quavador.unit.navi.binder.protocol.EAIPoiType;
import com.quavador.unit.navi.binder.ubsmodel.NaviModelUnit;
import com.quavador.unit.navi.binder.ubspresenter.NaviPresenterUnit;
import com.quavador.unit.navi.model.conf.AIMapConf;
import com.quavador.unit.navi.model.dal.AINaviDal;
import com.quavador.unit.navi.model.operation.AINaviOperation;
import com.quavador.unit.navi.model.search.AINaviSearch;
import com.quavador.unit.navi.model.utils.NaviModelUtils;

/**
 * The type argument AIMapPoi fixes the point type used by the route-plan params, the common POI
 * caches and the destination getters below.
 */
public class AINaviModel extends NaviModelUnit<AIMapPoi> {
    private static final String TAG = AINaviModel.class.getSimpleName();

    public AINaviModel(LyraContext context) {
        super(context);
    }

    @Override
    public void init() {
        // Registration comes first, so the manager already holds this model while the three
        // singletons below initialise.
        AINaviModelManager.getInstance().setNaviModel(this);
        // Configuration is initialised before operation and search.
        AIMapConf.getInstance().init();
        AINaviOperation.getInstance().init();
        AINaviSearch.getInstance().init();
    }

    /**
     * Empty, so none of the singletons initialised in init is torn down or reset here.
     */
    @Override
    public void unInit() {

    }

    /**
     * The presenter is not kept on this model. It is stored in the manager singleton, whose
     * onMapIntentCallBack passes each map intent on to it.
     */
    @Override
    public void setIPresenter(NaviPresenterUnit iNaviPresenter) {
        AINaviModelManager.getInstance().setNaviPresenter(iNaviPresenter);
    }

    /**
     * The route-plan param goes to the operation singleton as given. startRoute below takes the
     * same param type but calls a separate operation method.
     */
    @Override
    public void startNavigation(AIRoutePlanParam<AIMapPoi> param) {
        AINaviOperation.getInstance().startNavigation(param);
    }

    @Override
    public void cancelNavigation() {
        AINaviOperation.getInstance().cancelNavigation();
    }

    @Override
    public void locate() {
        AINaviOperation.getInstance().locate();
    }

    @Override
    public void openMap() {
        AINaviOperation.getInstance().openMap();
    }

    @Override
    public void closeMap(String feature) {
        AINaviOperation.getInstance().closeMap();
    }

    @Override
    public void displayWhole() {
        AINaviOperation.getInstance().displayWhole();
    }

    @Override
    public void zoomIn() {
        AINaviOperation.getInstance().zoomIn();
    }

    @Override
    public void zoomOut() {
        AINaviOperation.getInstance().zoomOut();
    }

    @Override
    public boolean isOptimizable(String strategy) {
        return AINaviOperation.getInstance().isOptimizable(strategy);
    }

    @Override
    public void optimizeRoute(String strategy) {
        AINaviOperation.getInstance().optimizeRoute(strategy);
    }

    /**
     * isQuickWakeup is passed through unchanged here and in the traffic, queryNext and rebackNavi
     * methods, and this model never reads it.
     */
    @Override
    public void setMapMode(EAIMapMode model, boolean isQuickWakeup) {
        AINaviOperation.getInstance().setMapMode(model, isQuickWakeup);
    }

    @Override
    public void setMapTTS(int actionType) {
        AINaviOperation.getInstance().setMapTTS(actionType);
    }

    @Override
    public void openTraffic(boolean isQuickWakeup) {
        AINaviOperation.getInstance().openTraffic(isQuickWakeup);
    }

    @Override
    public void closeTraffic(boolean isQuickWakeup) {
        AINaviOperation.getInstance().closeTraffic(isQuickWakeup);
    }

    @Override
    public void queryNext(boolean isQuickWakeup) {
        AINaviOperation.getInstance().queryNext(isQuickWakeup);
    }

    /**
     * Unlike the other getters here, navigation info is read from the data layer AINaviDal. The
     * manager's onMapIntentCallBack fills that data layer from map intents and resets it when the
     * map app starts.
     */
    @Override
    public AINaviInfo getNaviInfo() {
        return AINaviDal.getInstance().getNaviInfo();
    }

    @Override
    public void rebackNavi(boolean isQuickWakeup) {
        AINaviOperation.getInstance().rebackNavi(isQuickWakeup);
    }

    @Override
    public boolean isInNavi() {
        return AINaviOperation.getInstance().isInNavi();
    }

    @Override
    public void modifyNavigationRoute(AIPassPoi aiPassPoi, int actionType) {
        AINaviOperation.getInstance().modifyNavigationRoute(aiPassPoi, actionType);
    }

    @Override
    public AIMapPoi getCommonPoiCache(EAICommonPoiType commonPoiType) {
        return AINaviOperation.getInstance().getCommonPoiCache(commonPoiType);
    }

    /**
     * This method and setHomeOrCompany below take the same arguments, but each calls its own
     * operation method.
     */
    @Override
    public void setCommonPoiCache(EAICommonPoiType commonPoiType, AIMapPoi cache) {
        AINaviOperation.getInstance().setCommonPoiCache(commonPoiType,cache);
    }

    @Override
    public void setHomeOrCompany(EAICommonPoiType commonPoiType, AIMapPoi cache) {
        AINaviOperation.getInstance().setHomeOrCompany(commonPoiType,cache);

    }

    @Override
    public void queryMapState() {
        AINaviOperation.getInstance().queryMapState();

    }

    @Override
    public void queryHome() {
        AINaviOperation.getInstance().queryHome();
    }

    @Override
    public void queryCompany() {
        AINaviOperation.getInstance().queryCompany();
    }

    @Override
    public void queryNavigationState() {
        AINaviOperation.getInstance().queryNavigationState();
    }

    @Override
    public void queryNavigationRoute() {
        AINaviOperation.getInstance().queryNavigationRoute();
    }

    @Override
    public void reportEvent(int module, int event, boolean isReport) {
        AINaviOperation.getInstance().reportEvent(module,event,isReport);
    }

    @Override
    public void onSelectContinueJourney(boolean value) {
        AINaviOperation.getInstance().onSelectContinueJourney(value);
    }

    @Override
    public void onSelectAvoidJamRoute(boolean value) {
        AINaviOperation.getInstance().onSelectAvoidJamRoute(value);
    }

    /**
     * The int comes straight from the operation singleton, and this model does no conversion.
     */
    @Override
    public int queryLimitedSpeed() {
        return AINaviOperation.getInstance().queryLimitedSpeed();
    }

    @Override
    public void startPlaceNavigation(@NonNull AIMapPoi dest) {
        AINaviOperation.getInstance().startPlaceNavigation(dest);
    }

    @Override
    public void startRoute(AIRoutePlanParam<AIMapPoi> param) {
        AINaviOperation.getInstance().startRoute(param);
    }

    @Override
    public void selectRouteIndex(int pathIndex) {
        AINaviOperation.getInstance().selectRouteIndex(pathIndex);
    }

    @Override
    public boolean hasSapaInfo() {
        return AINaviOperation.getInstance().hasSapaInfo();
    }

    @Override
    public void routePathConfirm() {
        AINaviOperation.getInstance().routePathConfirm();
    }

    @Override
    public AISapaInfo getSapaInfo() {
        return AINaviOperation.getInstance().getSapaInfo();
    }

    @Override
    public boolean isProxyAppRunForeground() {
        return AINaviOperation.getInstance().isProxyAppRunForeground();
    }

    @Override
    public boolean isProxyAppRunning() {
        return AINaviOperation.getInstance().isProxyAppRunning();
    }

    /**
     * Offline searches go to AINaviOperation and online ones to AINaviSearch, with the same
     * listener in both cases. For example, isOffline true sends the request to the operation
     * singleton. A null param throws NullPointerException on the isOffline read, before either
     * singleton is called.
     */
    @Override
    public void searchByKeyword(AIMapSearchParam aiMapSearchParam, IAIMapSearchListener listener) {
        if(aiMapSearchParam.isOffline) {
            AINaviOperation.getInstance().searchByKeyword(aiMapSearchParam, listener);
        }else{
            AINaviSearch.getInstance().searchByKeyword(aiMapSearchParam,listener);
        }
    }

    /**
     * Uses the same offline/online split as searchByKeyword, so isOffline false sends the request
     * to AINaviSearch.
     */
    @Override
    public void searchNearby(AIMapSearchParam param, IAIMapSearchListener listener) {
        if(param.isOffline) {
            AINaviOperation.getInstance().searchNearby(param,listener);
        }else{
            AINaviSearch.getInstance().searchNearby(param,listener);
        }
    }

    /**
     * There is no offline check here, so along-route search always goes to the operation
     * singleton. Route traffic below always goes to the search singleton.
     */
    @Override
    public void searchAlongRoute(AIMapSearchParam param, IAIMapSearchListener listener) {
        AINaviOperation.getInstance().searchAlongRoute(param,listener);
    }

    @Override
    public void queryRouteTmc(AIMapPoi from, AIMapPoi to, IAIRouteTmcListener listener) {
        AINaviSearch.getInstance().queryRouteTmc(from, to, listener);
    }


    @Override
    public boolean isSupportAlongRouteType(String value) {
        return AINaviOperation.getInstance().isSupportAlongRouteType(value);
    }

    @Override
    public EAIPoiType getPoiType(String poiType) {
        return AINaviOperation.getInstance().getPoiType(poiType);
    }

    @Override
    public void queryTraffic(String keyword, int queryType, IAITrafficListener listener) {
        AINaviSearch.getInstance().queryTraffic(keyword,queryType,listener);
    }

    @Override
    public void saveRecommendPoi(String keyword, int searchType, String poiId) {
        AINaviSearch.getInstance().saveRecommendPoi(keyword,searchType,poiId);
    }

    @Override
    public void goCommonPoi(EAICommonPoiType poiType) {
        AINaviOperation.getInstance().goCommonPoi(poiType);
    }

    @Override
    public void showPosTraffic(AIMapPoi aiMapPoi) {
        AINaviOperation.getInstance().showPosTraffic(aiMapPoi);
    }

    @Override
    public void switchElectronicDog(boolean isOpen) {
        AINaviOperation.getInstance().switchElectronicDog(isOpen);
    }

    @Override
    public void switchTrafficPlay(boolean isOpen) {
        AINaviOperation.getInstance().switchTrafficPlay(isOpen);
    }

    @Override
    public void queryCityLimit(String cityName, String date, IAILimitListener listener) {
        AINaviSearch.getInstance().queryCityLimit(cityName,date,listener);
    }

    @Override
    public void notifyMapParkSelected(int index) {
        AINaviOperation.getInstance().notifyMapParkSelected(index);
    }

    /**
     * The proxy map package name is read from the configuration initialised in init, not from the
     * operation singleton. switchMapProxy below passes a package name to the operation singleton
     * instead.
     */
    @Override
    public String getProxyMapPkgName() {
        return AIMapConf.getInstance().getMapPkgName();
    }

    @Override
    public void notifyMapToHomeOrCompany(boolean isGo) {
        AINaviOperation.getInstance().notifyMapToHomeOrCompany(isGo);
    }

    @Override
    public void notifyMapBetterRoute(boolean isSwitch) {
        AINaviOperation.getInstance().notifyMapBetterRoute(isSwitch);
    }

    @Override
    public boolean isSupportFunction(EAINaviFunction type) {
        return AINaviOperation.getInstance().isSupportFunction(type);
    }

    @Override
    public void switchMapProxy(String pkgName) {
        AINaviOperation.getInstance().switchMapProxy(pkgName);
    }

    /**
     * Start, destination and last unfinished destination come from static NaviModelUtils helpers,
     * not from the singletons.
     */
    @Override
    public AIMapPoi getNaviDestination() {
        return NaviModelUtils.getNaviDestination();
    }

    @Override
    public AIMapPoi getNaviStartPoi() {
        return NaviModelUtils.getNaviStartPoi();
    }

    @Override
    public AIMapPoi getLastUnFinishDestination() {
        return NaviModelUtils.getLastUnFinishDestination();
    }

    /**
     * The search singleton computes the distance for the given point, and the long is returned
     * unchanged.
     */
    @Override
    public long calculateToLocationDistance(AIMapPoi poi) {
        return AINaviSearch.getInstance().calculateDistance(poi);
    }

    @Override
    public void jumpToNaviAppIndex() {
        AINaviOperation.getInstance().jumpToNaviAppIndex();
    }

    @Override
    public void resetNaviStatus() {
        AINaviOperation.getInstance().resetNaviStatus();
    }

    @Override
    public void collectLocation() {
        AINaviOperation.getInstance().collectLocation();
    }

    @Override
    public void muteProxyApp(boolean isMute) {
        AINaviOperation.getInstance().muteProxyApp(isMute);
    }

    @Override
    public void refreshRoute() {
        AINaviOperation.getInstance().refreshRoute();
    }

    @Override
    public void queryFrontTraffic() {
        AINaviOperation.getInstance().queryFrontTraffic();
    }
}
