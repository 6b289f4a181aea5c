/*
 * Base proxy for one map app, chosen by the mapType passed to the constructor; every name and
 * package lookup goes through AIMapInfos with that type. Most operations are empty defaults and
 * capability checks return false, so a subclass overrides only what its app supports. The shared
 * code here opens and closes the app by package and sends keyword and nearby search to the
 * AINaviSearch singleton. It also reads service-area info from AINaviBuffer, the limit speed and
 * ready flag from NaviModelSpHelper, and builds the not-supported tip text. checkProxyAppReady
 * launches the app when the stored ready flag is false.
 */
package com.quavador.unit.navi.model.operation.proxy;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIMapSearchParam;
import com.quavador.unit.navi.binder.bean.AIPassPoi;
import com.quavador.unit.navi.binder.bean.AIRoutePlanParam;
import com.quavador.unit.navi.binder.bean.AISapaInfo;
import com.quavador.unit.navi.binder.listener.IAIMapSearchListener;
import com.quavador.unit.navi.binder.protocol.EAICommonPoiType;
import com.quavador.unit.navi.binder.protocol.EAIMapMode;
import com.quavador.unit.navi.binder.protocol.EAINaviFunction;
import com.quavador.unit.navi.binder.protocol.EAIPoiType;
import com.quavador.unit.navi.binder.utils.AINaviUtils;
import com.quavador.unit.navi.model.operation.IAINaviOperation;
import com.quavador.unit.navi.model.operation.proxy.impl.buffer.AINaviBuffer;
import com.quavador.unit.navi.model.search.AINaviSearch;
import com.quavador.unit.navi.model.utils.NaviModelSpHelper;
import com.quavador.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public abstract class AbsMapOptProxy implements IAINaviOperation<AIMapPoi> {
    private static final String TAG = "AbsMapOptProxy";
    /**
     * Timeout in milliseconds: 14 * 1000 = 14000.
     */
    protected static final int SEARCH_TIMEOUT = 14 * 1000;
    //导航优化策略
    protected static Map<String, String> strategyMap = new HashMap<>();

    static {
        // The keys are the MapProperty.SupportedRoutePlanningStrategy values; the values are the
        // spoken names that getStrategyName returns.
        strategyMap.put("DrivingAvoidCongestion", "躲避拥堵");
        strategyMap.put("DrivingSaveMoney", "避免收费");
        strategyMap.put("DrivingNoHighWay", "不走高速");
        strategyMap.put("DrivingHighWay", "高速优先");
    }


    /**
     * Static, so one Timer and its background thread are shared by every proxy instance.
     */
    protected static Timer mTimer = new Timer();
    protected int mapType = AIMapInfos.MapType.UNKNOWN;

    public AbsMapOptProxy(int mapType) {
        this.mapType = mapType;
    }

    @Override
    public void init() {
        //do nothing。
    }


    @Override
    public void unInit() {
        //do nothing。
    }


    /**
     * Fills the nonsupport_map tip template with this proxy's map name; an unknown mapType gets
     * the AMAP name through the AIMapInfos fallback.
     */
    protected String nonSupport() {
        return String.format(AINaviUtils.getTtsTipById("nonsupport_map"), AIMapInfos.getMapName(mapType));
    }

    /**
     * Gives the same text as nonSupport(), except that it returns an empty string when
     * isQuickWakeup is true.
     */
    protected String nonSupport(boolean isQuickWakeup) {
        String nonSupportCommon = "";
        if (!isQuickWakeup) {
            nonSupportCommon = String.format(AINaviUtils.getTtsTipById("nonsupport_map"),
                    AIMapInfos.getMapName(mapType));
        }
        return nonSupportCommon;
    }

    public String notInstalledMap() {
        return String.format(AINaviUtils.getTtsTipById("failure_map_common"));
    }

    public String wrongSession() {
        return "";
    }


    @Override
    public boolean isSupportFunction(EAINaviFunction function) {
        return false;
    }

    public String getMapName() {
        return AIMapInfos.getMapName(mapType);
    }

    public int getMapType() {
        return mapType;
    }

    public String getMapPackage(){
        return AIMapInfos.getMapPackage(mapType);
    }

    /**
     * Empty until a subclass calls setDbSearchKey.
     */
    protected String dbSearchKey = "";

    protected void setDbSearchKey(String searchKey) {
        this.dbSearchKey = searchKey;
    }

    @Override
    public void startNavigation(AIRoutePlanParam<AIMapPoi> param) {

    }

    @Override
    public void startPlaceNavigation(@NonNull AIMapPoi placeName) {

    }

    @Override
    public void cancelNavigation() {

    }

    @Override
    public void locate() {

    }

    @Override
    public void startRoute(AIRoutePlanParam<AIMapPoi> param) {

    }

    @Override
    public void selectRouteIndex(int index) {

    }

    @Override
    public void routePathConfirm() {

    }

    @Override
    public void openMap() {
        AINaviUtils.openApplication(AIMapInfos.getMapPackage(mapType));
    }

    @Override
    public void closeMap() {
        AILog.d(TAG, "Current map package name : " + AIMapInfos.getMapPackage(mapType));
        AINaviUtils.closeApplication(AIMapInfos.getMapPackage(mapType));
    }

    @Override
    public void displayWhole() {

    }

    @Override
    public void zoomIn() {

    }

    @Override
    public void zoomOut() {

    }

    @Override
    public boolean isOptimizable(String optStrategy) {
        //地图应用是否支持地图自动优化，默认不支持
        return false;
    }

    public static boolean isOptimizeRoute(String strategy) {
        // True only for the four strategy constants. Null or any other string gives false, because
        // equals is called on the constants.
        return MapProperty.SupportedRoutePlanningStrategy.DRIVING_AVOID_CONGESTION.equals(strategy) ||
                MapProperty.SupportedRoutePlanningStrategy.DRIVING_NO_HIGHWAY.equals(strategy) ||
                MapProperty.SupportedRoutePlanningStrategy.DRIVING_HIGHWAY.equals(strategy) ||
                MapProperty.SupportedRoutePlanningStrategy.DRIVING_SAVE_MONEY.equals(strategy);
    }

    @Override
    public void optimizeRoute(String optStrategy) {
        // 躲避拥堵: AvoidCongestion, 避免收费: SaveMoney，不走高速：NoHighWay，高速优先：HighWay
        nonSupport();
    }

    @Override
    public void setMapMode(EAIMapMode mapMode, boolean isQuickWakeup) {

    }

    @Override
    public void openTraffic(boolean isQuickWakeup) {

    }

    @Override
    public void closeTraffic(boolean isQuickWakeup) {

    }

    @Override
    public void switchElectronicDog(boolean on) {

    }

    @Override
    public void switchTrafficPlay(boolean on) {

    }

    @Override
    public void queryNext(boolean isQuickWakeup) {

    }

    @Override
    public void rebackNavi(boolean isQuickWakeup) {

    }

    @Override
    public void setMapTTS(int type) {

    }

    @Override
    public boolean isInNavi() {
        return false;
    }

    @Override
    public void modifyNavigationRoute(AIPassPoi passPoi, int modifyType) {

    }

    @Override
    public void setHomeOrCompany(EAICommonPoiType type, AIMapPoi mapPoi) {

    }

    @Override
    public void queryMapState() {

    }

    @Override
    public void queryHome() {

    }

    @Override
    public void queryCompany() {

    }

    @Override
    public void queryNavigationState() {

    }

    @Override
    public void queryNavigationRoute() {

    }

    @Override
    public void queryNavigationGuideInfo() {

    }

    @Override
    public void reportEvent(int mapCtrlType, int actionName, boolean isHappen) {

    }

    @Override
    public void onSelectContinueJourney(boolean value) {

    }

    @Override
    public void onSelectAvoidJamRoute(boolean value) {

    }

    public static String getStrategyName(String optStrategy) {
        // Returns null for any strategy that is not a key of strategyMap.
        return strategyMap.get(optStrategy);
    }

    //限速
    @Override
    public int queryLimitedSpeed() {
        // Read from stored state, not requested from the map app.
        return NaviModelSpHelper.getInstance().getCurrentLimitedSpeed();
    }

    @Override
    public void onMapSearchCallBack(int searchType, List<AIMapPoi> lstOfPoi) {

    }

    @Override
    public void searchByKeyword(AIMapSearchParam param, IAIMapSearchListener listener) {
        // Search does not depend on mapType: every proxy uses the shared AINaviSearch instance.
        AINaviSearch.getInstance().searchByKeyword(param, listener);
    }

    @Override
    public void searchNearby(AIMapSearchParam param, IAIMapSearchListener listener) {
        AINaviSearch.getInstance().searchNearby(param, listener);
    }

    @Override
    public void searchAlongRoute(AIMapSearchParam param, IAIMapSearchListener listener) {

    }

    @Override
    public boolean isSupportAlongRouteType(String searchKey) {
        return false;
    }

    @Override
    public AIMapPoi getCommonPoiCache(EAICommonPoiType type) {
        return null;
    }

    @Override
    public void setCommonPoiCache(EAICommonPoiType type, AIMapPoi poi) {
    }

    @Override
    public void onMapStateChanged(Intent intent) {

    }

    @Override
    public boolean hasSapaInfo() {
        return AINaviBuffer.getInstance().hasSapaInfo();
    }

    @Override
    public AISapaInfo getSapaInfo() {
        // Returns null when hasSapaInfo reports that no service-area info is buffered.
        return hasSapaInfo() ? AINaviBuffer.getInstance().getSapaInfo() : null;
    }

    @Override
    public boolean isProxyAppRunning() {
        // True when the stored ready flag is set, even if no process for the package is running,
        // or when the package is running.
        return NaviModelSpHelper.getInstance().isMapReady() ||
                AINaviUtils.isRunning(AIMapInfos.getMapPackage(mapType));
    }

    @Override
    public void setProxyAppRunForeground(boolean isRunForeground) {

    }

    @Override
    public boolean isProxyAppRunForeground() {
        return AINaviUtils.isRunningInTop(AIMapInfos.getMapPackage(mapType));
    }

    @Override
    public EAIPoiType getPoiType(String type) {
        return AINaviSearch.getInstance().getPoiType(type);
    }

    @Override
    public void notifyMapParkSelected(int parkIndex) {

    }

    @Override
    public void notifyMapToHomeOrCompany(boolean isHome) {

    }

    @Override
    public void notifyMapBetterRoute(boolean isBetter) {

    }

    @Override
    public void switchMapProxy(String packageName) {

    }

    @Override
    public void goCommonPoi(EAICommonPoiType type) {

    }

    @Override
    public void showPosTraffic(AIMapPoi param) {

    }

    @Override
    public void jumpToNaviAppIndex() {

    }

    @Override
    public void resetNaviStatus() {

    }

    @Override
    public void collectLocation() {

    }

    @Override
    public void muteProxyApp(boolean enable) {

    }

    @Override
    public void refreshRoute() {

    }

    @Override
    public void queryFrontTraffic() {

    }

    protected void openMapByActivity() {
        AILog.d(TAG, "openMapByActivity");
        PackageManager manager = Utils.getContext().getPackageManager();
        // Null when the package has no launch activity or is not installed; in that case nothing
        // is started.
        Intent intent = manager.getLaunchIntentForPackage(AIMapInfos.getMapPackage(mapType));
        if (intent != null) {
            // setFlags replaces any flags the launch intent already had. Android needs NEW_TASK to
            // start an activity from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AINaviUtils.startActivity(intent);
        }
    }

    /**
     * Returns true when the ready flag was false and a launch was attempted, even if no launch
     * intent was found. False means the app was already reported ready and nothing was done.
     */
    public boolean checkProxyAppReady() {
        boolean launched = false;
        if (!NaviModelSpHelper.getInstance().isMapReady()) {
            openMapByActivity();
            launched = true;
        }
        return launched;
    }



}
