/*
 * Declares the model side of the navigation unit. It holds the commands that drive an external map
 * app: routing, search, traffic, map view and common places. It also holds the queries that read
 * that app's state back. T is the point type shared by destinations, the start point, the home and
 * company cache and the route-plan parameters, so one implementation fixes it for all of them.
 * Lookups report through listener arguments, while state reads such as isInNavi or getNaviInfo
 * return directly. The presenter receives an implementation through NaviPresenterUnit.setIModel.
 */
package com.quavador.unit.navi.binder.ubsmodel;

import android.support.annotation.NonNull;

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
import com.quavador.unit.navi.binder.protocol.INaviModule;

public interface INaviModel<T> extends INaviModule {

    //切换活动的导航地图
    public void switchMapProxy(String proxyPackName);

    public void resetNaviStatus();

    public boolean isProxyAppRunning();

    public void jumpToNaviAppIndex();

    public boolean isProxyAppRunForeground();

    //获取当前活跃替身导航包名
    public String getProxyMapPkgName();

    //返回是否处于导航态中
    public boolean isInNavi();

    /**
     * Returns the unfinished destination as a T, the same point type getNaviDestination returns,
     * so both can be handled by the same code.
     */
    public T getLastUnFinishDestination();

    public T getNaviDestination();

    //打开地图
    public void openMap();

    public void queryNavigationState();

    //关闭地图
    public void closeMap(String navigationName);

    //继续导航
    public void rebackNavi(boolean isPlay);

    public void saveRecommendPoi(String poiName, int poiType, String poiId);

    //退出导航
    public void cancelNavigation();


    /**
     * startRoute and startNavigation take the same AIRoutePlanParam<T>, so one parameter object
     * can be passed to either.
     */
    public void startRoute(AIRoutePlanParam<T> aiRoutePlanParam);

    public void startNavigation(AIRoutePlanParam<T> aiRoutePlanParam);

    public void startPlaceNavigation(@NonNull T t);

    public T getNaviStartPoi();

    /**
     * A boolean check kept beside getSapaInfo, so callers can test for data before reading it.
     */
    public boolean hasSapaInfo();

    public AISapaInfo getSapaInfo();

    public boolean isSupportAlongRouteType(String typename);

    //查询路况
    public void queryTraffic(String districtType, int traffictype, IAITrafficListener queryTrafficListener);

    //传入替身应用设置的模式
    public void setMapMode(EAIMapMode aiMapMode, boolean setOrLock);

    /**
     * Results arrive through mapSearchListener rather than a return value; searchNearby and
     * searchAlongRoute report through the same listener type.
     */
    void searchByKeyword(AIMapSearchParam aMapSearchParam, IAIMapSearchListener mapSearchListener);

    /**
     * Both this and setCommonPoiCache are keyed by EAICommonPoiType; getCommonPoiCache reads back
     * by the same key.
     */
    void setHomeOrCompany(EAICommonPoiType commonPoiType, T t);

    //请求附近搜索
    void searchNearby(AIMapSearchParam aiMapSearchParam, IAIMapSearchListener mapSearchListener);

    //排除拥堵路段
    void onSelectAvoidJamRoute(boolean isAvoidJam);

    void selectRouteIndex(int index);

    void zoomIn();

    void zoomOut();

    //显示全程
    void displayWhole();

    void reportEvent(int code, int reportNum, boolean isDestination);

    //转到常用点
    void goCommonPoi(EAICommonPoiType commonPoiType);

    void collectLocation();

    public boolean isSupportFunction(EAINaviFunction naviFunction);

    /**
     * optimizeRoute and isOptimizable take the same requestId string, which ties the check to the
     * request it concerns.
     */
    public void optimizeRoute(String requestId);

    public boolean isOptimizable(String requestId);

    public long calculateToLocationDistance(AIMapPoi end);




    public void muteProxyApp(boolean isMute);

    public void modifyNavigationRoute(AIPassPoi aiPassPoi, int tag);

    /**
     * 重新获取路线
     */
    public void refreshRoute();

    //查询限制车牌
    public void queryCityLimit(String districtType, String cityCode, IAILimitListener iaiLimitListener);

    public void searchAlongRoute(AIMapSearchParam aMapSearchParam, IAIMapSearchListener mapSearchListener);

    public void showPosTraffic(T t);

    public void notifyMapToHomeOrCompany(boolean isHome);

    public void notifyMapParkSelected(int selectIndex);

    public void closeTraffic(boolean stopRouteTraffic);

    public void queryHome();

    public void queryCompany();

    public void routePathConfirm();

    public int queryLimitedSpeed();

    public void queryNavigationRoute();

    void onSelectContinueJourney(boolean isToDestination);

    /**
     * Takes two points and answers asynchronously through iaiRouteTmcListener, the same listener
     * type the presenter's queryRouteTmc accepts.
     */
    void queryRouteTmc(AIMapPoi aMapPoi, AIMapPoi aMapPoi1, IAIRouteTmcListener iaiRouteTmcListener);

    void queryMapState();

    void notifyMapBetterRoute(boolean isDestination);

    void setCommonPoiCache(EAICommonPoiType commonPoiType, T t);


    void switchElectronicDog(boolean isChecked);

    void queryNext(boolean nextOrCurrent);

    void openTraffic(boolean isShowRouteTraffic);

    void switchTrafficPlay(boolean isTrafficState);

    void setMapTTS(int i);

    void queryFrontTraffic();

    EAIPoiType getPoiType(String typeCode);

    AINaviInfo getNaviInfo();

    void locate();

    T getCommonPoiCache(EAICommonPoiType commonPoiType);

}
