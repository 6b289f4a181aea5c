/*
 * Controls an external navigation app purely through broadcasts. Every command is an intent with
 * action CLDNAVI_STANDARD_BROADCAST_RECV, carrying an integer KEY_TYPE that picks the operation
 * plus operation-specific extras, and is sent via AINaviUtils.sendBroadcast. Status flows back
 * through CLDMapReceiver, registered in the constructor, which writes navigation state and map
 * readiness into NaviModelSpHelper. isInNavi and isProxyAppRunning read those values, while the
 * foreground flag lives in this instance.
 */
package com.quavador.unit.navi.model.operation.proxy.impl.cld;

import android.content.Intent;
import android.content.IntentFilter;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIRoutePlanParam;
import com.quavador.unit.navi.binder.protocol.EAIMapMode;
import com.quavador.unit.navi.binder.utils.AINaviUtils;
import com.quavador.unit.navi.model.operation.proxy.AbsMapOptProxy;
import com.quavador.unit.navi.model.utils.NaviModelSpHelper;
import com.quavador.unit.navi.model.utils.NaviModelUtils;
import com.quavador.util.Utils;

public class DoFunCLDProxy extends AbsMapOptProxy {

    private static final String TAG = "DoFunCLDProxy";

    /**
     * Sent as SOURCE_APP with the start-navigation and open-map commands.
     */
    private static final String THIRD_APP = "lyra-daemon";

    /**
     * Starts false and changes only through setProxyAppRunForeground, so it reads false until a
     * foreground update arrives.
     */
    private boolean isNaviForeg = false;

    public DoFunCLDProxy(int optionType) {
        super(optionType);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CLDNAVI_STANDARD_BROADCAST_SEND");
        // The receiver is registered as soon as the proxy is constructed, so status broadcasts are
        // picked up from then on. The receiver object is not kept in a field.
        Utils.getContext().registerReceiver(new CLDMapReceiver(), intentFilter);
    }

    @Override
    public void startNavigation(AIRoutePlanParam<AIMapPoi> param) {
        // param and its destination must be non-null, because getName is called on the destination
        // further down.
        AIMapPoi mapPoi = param.destination;
        AILog.d(TAG, "startNavigation ...");
        // The navi state is reset to -1 before the route request, so isInNavi returns false until
        // the receiver reports EXTRA_ROUTE true and stores 8.
        NaviModelSpHelper.getInstance().setAmapPrepareNavi(true);
        NaviModelSpHelper.getInstance().setNaviState(-1);
        NaviModelUtils.setNaviDestPoi(mapPoi);

        Intent intent = new Intent();
        intent.setAction("CLDNAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", 10038);
        intent.putExtra("SOURCE_APP", THIRD_APP);
        intent.putExtra("POINAME", mapPoi.getName());
        intent.putExtra("LAT", mapPoi.getLatitude());
        intent.putExtra("LON", mapPoi.getLongitude());
        intent.putExtra("DEV", 0); // 选择车，驾车：0
        intent.putExtra("EXTRA_M", 3); // 路线类型，速度优先: 3
        AINaviUtils.sendBroadcast(intent);
    }

    @Override
    public void cancelNavigation() {
        // When not navigating, cancel closes the whole map (KEY_TYPE 10021). During navigation it
        // sends KEY_TYPE 10010 instead.
        if (!isInNavi()) {
            AILog.d(TAG, "cancelNavigation:  go to close map.");
            closeMap();
        } else {
            AILog.d(TAG, "cancelNavigation: ");
            Intent intent = new Intent();
            intent.setAction("CLDNAVI_STANDARD_BROADCAST_RECV");
            intent.putExtra("KEY_TYPE", 10010);
            AINaviUtils.sendBroadcast(intent);
        }
    }

    @Override
    public void openMap() {
        AILog.d(TAG, "openMap: ");
        Intent intent = new Intent();
        intent.setAction("CLDNAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", 10034);
        intent.putExtra("SOURCE_APP", THIRD_APP);
        AINaviUtils.sendBroadcast(intent);
    }

    @Override
    public void closeMap() {
        AILog.d(TAG, "closeMap: ");
        Intent intent = new Intent();
        intent.setAction("CLDNAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", 10021);
        AINaviUtils.sendBroadcast(intent);
    }

    // ----------------------------------------------------------------------------------------------------------------------
    @Override
    public void displayWhole() {
        AILog.d(TAG, "displayWhole: ");
        showOverView(true);
    }

    /**
     * Within this class, only displayWhole calls this method, and it passes true, so EXTRA_IS_SHOW
     * is always sent as 1.
     */
    private void showOverView(boolean isShow) {
        Intent intent = new Intent();
        intent.setAction("CLDNAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", 10006);
        intent.putExtra("EXTRA_IS_SHOW", isShow ? 1 : 2); // 1: 显示全览  2: 不显示全览
        AINaviUtils.sendBroadcast(intent);
    }

    /**
     * Shared sender for KEY_TYPE 10027. As used here, type 0 is traffic (opera 0 on, 1 off), type
     * 1 is zoom (0 in, 1 out), and type 2 is view mode (0 heading up, 1 north up, 2 3D).
     */
    private void mapControl(int type, int opera) {
        AILog.d(TAG, "mapControl:  type=" + type + ", opera=" + opera);
        Intent intent = new Intent();
        intent.setAction("CLDNAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", 10027);
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("EXTRA_OPERA", opera);
        AINaviUtils.sendBroadcast(intent);
    }

    @Override
    public void zoomIn() {
        AILog.d(TAG, "zoomIn: ");
        mapControl(1, 0);
    }

    @Override
    public void zoomOut() {
        AILog.d(TAG, "zoomOut: ");
        mapControl(1, 1);
    }

    @Override
    public void setMapMode(EAIMapMode model, boolean isQuickWakeup) {
        AILog.d(TAG, "setMapMode:  model=" + EAIMapMode.val(model));

        // twoD is handled the same as headup. Enum values not listed here send nothing. A null
        // model throws a NullPointerException at this switch, if not before.
        switch (model) {
            case twoD:
            case headup:
                mapControl(2, 0); // 视图模式: 车头朝上
                break;
            case northup:
                mapControl(2, 1); // 视图模式: 正北朝上
                break;
            case threeD:
                mapControl(2, 2); // 视图模式: 3D视图
                break;
            // The three day/night cases build the same KEY_TYPE 10048 intent and differ only in
            // EXTRA_DAY_NIGHT_MODE.
            case day:
                Intent intentD = new Intent();
                intentD.setAction("CLDNAVI_STANDARD_BROADCAST_RECV");
                intentD.putExtra("KEY_TYPE", 10048);
                intentD.putExtra("EXTRA_DAY_NIGHT_MODE", 0); // 昼夜模式：  白天:   0, 夜晚: 1, 自动: 2
                AINaviUtils.sendBroadcast(intentD);
                break;
            case night:
                Intent intentN = new Intent();
                intentN.setAction("CLDNAVI_STANDARD_BROADCAST_RECV");
                intentN.putExtra("KEY_TYPE", 10048);
                intentN.putExtra("EXTRA_DAY_NIGHT_MODE", 1); // 昼夜模式： 白天:   0, 夜晚: 1, 自动: 2
                AINaviUtils.sendBroadcast(intentN);
                break;
            case autoDayNight:
                Intent intentA = new Intent();
                intentA.setAction("CLDNAVI_STANDARD_BROADCAST_RECV");
                intentA.putExtra("KEY_TYPE", 10048);
                intentA.putExtra("EXTRA_DAY_NIGHT_MODE", 2); // 昼夜模式： 白天:   0, 夜晚: 1, 自动: 2
                AINaviUtils.sendBroadcast(intentA);
                break;
        }
    }

    @Override
    public void openTraffic(boolean isQuickWakeup) {
        AILog.d(TAG, "openTraffic: ");
        mapControl(0, 0); // 打开实时路况
    }

    @Override
    public void closeTraffic(boolean isQuickWakeup) {
        AILog.d(TAG, "closeTraffic: ");
        mapControl(0, 1); // 关闭实时路况
    }

    @Override
    public void muteProxyApp(boolean isMute) {
        AILog.d(TAG, "muteProxyApp:  mute=" + isMute);
        Intent intent = new Intent();
        intent.setAction("CLDNAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", 10047);
        // The boolean is inverted into the app's convention: mute true becomes 1 and mute false
        // becomes 0.
        intent.putExtra("EXTRA_MUTE", isMute ? 1 : 0); // 0: 开启导航声音  1: 关闭导航声音
        AINaviUtils.sendBroadcast(intent);
    }

    @Override
    public boolean isOptimizable(String strategy) {
        AILog.d(TAG, "isOptimizable:  strategy=" + strategy);
        // Every strategy, including null or unknown ones, is reported as optimizable.
        return true;
    }

    @Override
    public void optimizeRoute(String strategy) {
        AILog.d(TAG, "optimizeRoute:  strategy=" + strategy);
        Intent intent = new Intent();
        intent.setAction("CLDNAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", 10005);
        // Both congestion strategies map to 10. DrivingRecommend and any unrecognised strategy
        // fall back to 21. Because equals is called on the literals, a null strategy also reaches
        // the fallback rather than throwing.
        if ("DrivingAvoidCongestion".equals(strategy)) {
            intent.putExtra("NAVI_ROUTE_PREFER", 10); // 躲避拥堵
        } else if ("DrivingSaveMoney".equals(strategy)) {
            intent.putExtra("NAVI_ROUTE_PREFER", 0); // 避免收费
        } else if ("DrivingHighWay".equals(strategy)) {
            intent.putExtra("NAVI_ROUTE_PREFER", 22); // 高速优先
        } else if ("DrivingNoHighWay".equals(strategy)) {
            intent.putExtra("NAVI_ROUTE_PREFER", 23); // 避免高速
        } else if ("DrivingAvoidCongestionSaveMoney".equals(strategy)) {
            intent.putExtra("NAVI_ROUTE_PREFER", 10); // 躲避拥堵
        } else if ("DrivingRecommend".equals(strategy)) {
            intent.putExtra("NAVI_ROUTE_PREFER", 21); // 推荐
        } else {
            intent.putExtra("NAVI_ROUTE_PREFER", 21); // 推荐
        }
        AINaviUtils.sendBroadcast(intent);
    }

    @Override
    public boolean isInNavi() {
        AILog.d(TAG, "isInNavi: ");
        int state = NaviModelSpHelper.getInstance().getNaviState();
        AILog.d(TAG, " state : " + state);
        // The state is 8 only after the receiver reports navigation start. startNavigation and
        // navigation end store -1.
        return state == 8;
    }

    @Override
    public boolean isProxyAppRunning() {
        AILog.d(TAG, "isProxyAppRunning: ");
        // Reflects the last map-engine EXTRA_STATE of 1 or 2 that the receiver stored. The
        // navigation app itself is not queried.
        return NaviModelSpHelper.getInstance().isMapReady();
    }

    @Override
    public void setProxyAppRunForeground(boolean isRunForeground) {
        isNaviForeg = isRunForeground;
    }

    @Override
    public boolean isProxyAppRunForeground() {
        AILog.d(TAG, "isProxyAppRunForeground: ");
        // Returns the cached flag without asking the navigation app.
        return isNaviForeg;
    }

}
