/*
 * Drives an external map app only through Android broadcasts. Each command builds an Intent with
 * the ..._RECV action, a KEY_TYPE code and extras for that operation, then passes it to
 * AINaviUtils.sendBroadcast. Replies come back on the ..._SEND action through a receiver
 * registered in the constructor and are handled in onMapStateChanged, which clears the routing
 * flag on route failures and, after a successful reroute, shows the overview and schedules
 * OverViewTask to hide it again. Navigation state lives in NaviModelSpHelper: isInNavi reads it
 * and startNavigation resets it. Each search call stores its listener by search kind, and
 * onMapSearchCallBack later sends results to that listener.
 */
package com.quavador.unit.navi.model.operation.proxy.impl.gd;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quavador.aidatastorage.keys.AiKeys;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIMapPoint;
import com.quavador.unit.navi.binder.bean.AIMapSearchParam;
import com.quavador.unit.navi.binder.bean.AIPassPoi;
import com.quavador.unit.navi.binder.bean.AIRoutePlanParam;
import com.quavador.unit.navi.binder.listener.IAIMapSearchListener;
import com.quavador.unit.navi.binder.protocol.EAICommonPoiType;
import com.quavador.unit.navi.binder.protocol.EAIMapMode;
import com.quavador.unit.navi.binder.protocol.EAINaviFunction;
import com.quavador.unit.navi.binder.protocol.EAIPoiType;
import com.quavador.unit.navi.binder.utils.AINaviUtils;
import com.quavador.unit.navi.model.operation.proxy.AbsMapOptProxy;
import com.quavador.unit.navi.model.utils.NaviModelSpHelper;
import com.quavador.unit.navi.model.utils.NaviModelUtils;
import com.quavador.util.Utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 高德地图代理，通过广播与高德地图交互
 */
public class AmapAbsProxy extends AbsMapOptProxy {

    private final String TAG = AmapAbsProxy.class.getSimpleName();

    /**
     * Window in milliseconds that onMapStateChanged compares against currentErrorms. If the
     * previous failure or reroute result was at t=10000 and the next arrives at t=12000, then 2000
     * < 3000 and the interval has not passed.
     */
    protected static final int ERROR_TIME_OUT = 3000; // 错误码间隔，3s
    private static final int EXTRA_MAXCOUNT = 10;
    /**
     * Static, so every instance shares this Timer and its single background thread. Hide tasks
     * scheduled by any instance run one after another on that thread.
     */
    protected static Timer mOverViewTimer = new Timer();
    /**
     * The hide task now waiting on the timer. It is read and written only under synchronized(this)
     * in onMapStateChanged and OverViewTask.run. It is replaced on each new schedule, so only the
     * latest task hides the overview.
     */
    private OverViewTask mOverViewTask;
    /**
     * Delay between showing the overview after a successful reroute and the broadcast that hides
     * it.
     */
    protected static final int OVERVIEW_TIMEOUT = 5000;  // 5000ms 超时
    /**
     * Set by modifyNavigationRoute and cleared only after a successful MAP_UPDATE shows the
     * overview. A failed reroute result leaves it set, so the next successful update still shows
     * the overview.
     */
    protected boolean isShowOverView = false; // 判断是否设置显示全览
    /**
     * Static flag set only by startRoute, after the route request has been sent. Nothing in this
     * class resets it.
     */
    public static boolean isSaveRouteInfo = false; // 收藏路径标识位
    /**
     * Time in milliseconds of the last route failure or handled reroute result. It starts at -1,
     * so the first event always passes the interval check, because current time minus -1 is far
     * above 3000.
     */
    protected long currentErrorms = -1;
    /**
     * Each listener field is overwritten by the next search of its kind. A later search therefore
     * takes over the callback for any result of that kind still on its way.
     */
    protected IAIMapSearchListener mKeyWordSearchListener;//关键词搜索的回调
    protected IAIMapSearchListener mNearSearchListener;//附近搜索的回调
    protected IAIMapSearchListener mALongSearchListener;//沿途搜索的回调
    /**
     * Set to true by startRoute. It is cleared in onMapStateChanged when a compute-route failure
     * arrives outside the ERROR_TIME_OUT window.
     */
    protected boolean isRouting = false; //标识位，是否正在规划路线
    /**
     * Together with direction, records the last mode that setMapMode requested. The twoD case
     * reads direction to decide which orientation to send next.
     */
    private String viewMode = "2D";
    private String direction = "NorthUp";
    /**
     * Only changes through setProxyAppRunForeground. It is never read from the map app itself.
     */
    private boolean isRunForeground = false;

    /**
     * Each instance registers its own receiver for the ..._SEND action on the application context.
     * It also installs a prepare listener that reuses checkProxyAppReady.
     */
    public AmapAbsProxy(int mapTool) {
        super(mapTool);

        // 动态注册广播接收器
        AmapReceiver mAmapReceiver = new AmapReceiver();
        Context mContext = Utils.getContext();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("AUTONAVI_STANDARD_BROADCAST_SEND");
        mContext.registerReceiver(mAmapReceiver, mFilter);
        // AINaviUtils' prepare check returns whatever checkProxyAppReady returns: true when the
        // map was not ready and a launch was attempted.
        AINaviUtils.setPrepareListener(new AINaviUtils.IPrepareListener() {
            @Override
            public boolean prepare() {
                return checkProxyAppReady();
            }
        });
    }


    //=================================高德功能实现=====================================================
    @Override
    protected void openMapByActivity() {
        // Launches the fixed activity component inside the map package in a new task. If that
        // activity cannot be found, it falls back to the superclass launch.
        AILog.d(TAG, "openMapByActivity() called");
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getMapPackage(), AMAP_AUTO_ACTIVITY_NAME));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            Utils.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            super.openMapByActivity();
        }
    }

    /**
     * Returns true only when the stored map-ready flag is false, and in that case it first tries
     * to launch the map. A false result means the map was already ready and nothing was done.
     */
    @Override
    public boolean checkProxyAppReady() {
        boolean ret = false;
        if (!NaviModelSpHelper.getInstance().isMapReady()) {
            openMapByActivity();
            ret = true;
        }
        return ret;
    }

    private static final String AMAP_AUTO_ACTIVITY_NAME = "com.autonavi.auto.remote.fill.UsbFillActivity";

    /**
     * 启动导航。即开始实际导航
     *
     * @param bean AIMapPoi 终点poi，这里从路径规划的参数中获取
     */

    @Override
    public void startNavigation(AIRoutePlanParam<AIMapPoi> bean) {
        // Marks navigation as being prepared, stores -1 as the navigation state and records the
        // destination. It then either sends a direct start broadcast with coordinates and
        // strategy, or picks one of the saved routes that matches routeMethod.
        AIMapPoi destination = bean.destination;
        AILog.d(TAG, "startNavigation ...");
        //设置准备导航标识位
        NaviModelSpHelper.getInstance().setAmapPrepareNavi(true);
        // isInNavi reports false from here until the map sends a new state, because -1 is neither
        // 8 nor 10.
        NaviModelSpHelper.getInstance().setNaviState(-1);
        NaviModelUtils.setNaviDestPoi(destination);

        try {
            String mRouteInfo = NaviModelSpHelper.getInstance().getRouteInfo();
            final String method = bean.routeMethod;
            // A direct start is sent only when routeMethod is empty. When saved route info is
            // empty but a method is given, this branch sends nothing.
            if (TextUtils.isEmpty(mRouteInfo) || TextUtils.isEmpty(method)) {
                AILog.d(TAG, "aios method is " + method);
                if (TextUtils.isEmpty(method)) {
                    int mStype = bean.routeStrategy;
                    Intent in = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
                    in.putExtra("KEY_TYPE", 10038);
                    in.putExtra("SOURCE_APP", "AIOS-Adapter");
                    in.putExtra("LAT", destination.getLatitude());
                    in.putExtra("LON", destination.getLongitude());
                    in.putExtra("DEV", 0);
                    in.putExtra("STYLE", mStype);
                    in.putExtra("POINAME", destination.getName());
                    AINaviUtils.sendBroadcast(in, true);
                }
            } else { // 从已保存的路线中匹配对应的路线
                // Saved route info is a JSON array of objects. Only their "method" field is
                // compared, and the first match wins because of the break.
                JSONArray routes = new JSONArray(mRouteInfo);
                for (int index = 0; index < routes.length(); index++) {
                    String amapMethod = routes.getJSONObject(index).optString("method");
                    AILog.d(TAG, "save method is " + amapMethod);
                    if (method.equals(amapMethod)) {
                        Intent startNaviIntent = new Intent();
                        startNaviIntent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
                        startNaviIntent.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_EXTRA_CHANGE_ROAD_UI);
                        // The 0-based array position becomes a 1-based route choice capped at 3.
                        // Positions 0, 1 and 2 give 1, 2 and 3; position 4 also gives 3.
                        int extraChangeRoad = index + 1 > 3 ? 3 : index + 1;
                        startNaviIntent.putExtra("EXTRA_CHANGE_ROAD", extraChangeRoad);
                        startNaviIntent.putExtra("EXTRA_START_NAVI", true);
                        AINaviUtils.sendBroadcast(startNaviIntent);
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed saved route info ends up here: it is logged and nothing is sent.
            e.printStackTrace();
            AILog.d(TAG, "startNavigation JSONException");
        }
    }

    /**
     * 以途经点的方式导航到指定地点
     *
     * @param aiMapPoi 要经过的地点
     */
    @Override
    public void startPlaceNavigation(@NonNull AIMapPoi aiMapPoi) {
        // Marks navigation as being prepared, then turns the place into a via point and reroutes
        // with modifyType 1. The overview flag is therefore set by modifyNavigationRoute.
        NaviModelSpHelper.getInstance().setAmapPrepareNavi(true);
        AIPassPoi aiPassPoi = new AIPassPoi();
        aiPassPoi.name = aiMapPoi.getName();
        aiPassPoi.lat = aiMapPoi.getLatitude();
        aiPassPoi.lon = aiMapPoi.getLongitude();
        modifyNavigationRoute(aiPassPoi, 1);    //调用路线重新规划
    }

    /**
     * 修改导航路线
     *
     * @param passPoi    要经过的点
     * @param modifyType 修改路线的类型
     */
    @Override
    public void modifyNavigationRoute(AIPassPoi passPoi, int modifyType) {
        // Always sends the reroute broadcast. Via-point extras are added only when passPoi is
        // present with non-zero lat and lon, so a point lying exactly on latitude 0 or longitude 0
        // counts as no point. The overview is armed when a via point is given, or when neither
        // along-way modify 1 nor 2 is active.
        Intent it = new Intent();
        it.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        it.putExtra("KEY_TYPE", 12104); // 算路
        it.putExtra("EXTRA_NAVI_VIA_MODIFY", modifyType);
        AILog.d(TAG, "modifyType:" + modifyType);
        if (passPoi != null && passPoi.lon != 0 && passPoi.lat != 0) {
            it.putExtra("EXTRA_MIDNAME", passPoi.name);
            it.putExtra("EXTRA_MIDLAT", passPoi.lat);
            it.putExtra("EXTRA_MIDLON", passPoi.lon);
            AILog.d(TAG, passPoi.name + "///" + passPoi.lat + "///" + passPoi.lon);
            isShowOverView = true;
        } else {
            if (!NaviModelUtils.isAlongWayModify(1) && !NaviModelUtils.isAlongWayModify(2)) {
                isShowOverView = true;
            }
        }
        AINaviUtils.sendBroadcast(it);
    }

    /**
     * 路线规划
     *
     * @param bean 路径规划参数，包含起点与目的地
     */
    @Override
    public void startRoute(AIRoutePlanParam<AIMapPoi> bean) {
        // If the map is not running, it is opened, but the code does not wait for it to start
        // before sending the request below.
        if (!AINaviUtils.isRunning(getMapPackage())) {
            AILog.d(TAG, "amap not running ,open amap first!");
            openMap();
        }
        //标识为正在路径估算
        isRouting = true;
        // isRouting and the prepare flag are set even when bean or destination is null. In that
        // case no broadcast follows.
        NaviModelSpHelper.getInstance().setAmapPrepareNavi(true);
        if (bean != null && bean.destination != null) {
            Intent startNavi = new Intent();
            startNavi.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
            startNavi.putExtra("KEY_TYPE", 10007);
            //如果有起点，则进行添加
            if (bean.start != null) {
                // Putting KEY_TYPE a second time replaces the earlier value, so a request that has
                // a start point goes out with the start-point code instead.
                startNavi.putExtra("KEY_TYPE", 10032);
                startNavi.putExtra("EXTRA_FMIDNAME", bean.start.getName());
                startNavi.putExtra("EXTRA_FMIDLON", bean.start.getLongitude());
                startNavi.putExtra("EXTRA_FMIDLAT", bean.start.getLatitude());
            }
            startNavi.putExtra("EXTRA_DNAME", bean.destination.getName());
            startNavi.putExtra("EXTRA_DLON", bean.destination.getLongitude());
            startNavi.putExtra("EXTRA_DLAT", bean.destination.getLatitude());
            startNavi.putExtra("EXTRA_DEV", 0);
            startNavi.putExtra("EXTRA_M", bean.routeStrategy);
            AINaviUtils.sendBroadcast(startNavi);
            isSaveRouteInfo = true;
        }
    }

    /**
     * 路线确认，从开始规划路线后的路线中确认选择的路线
     */
    @Override
    public void routePathConfirm() {
        // Carries no route index. It confirms whichever route the map currently has selected,
        // which selectRouteIndex can change first.
        Intent routerConfirm = new Intent();
        routerConfirm.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        routerConfirm.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_START_NAVIGATION);
        AINaviUtils.sendBroadcast(routerConfirm);
    }

    /**
     * 切换路线操作。
     *
     * @param index int 路线的索引，从1开始
     */
    @Override
    public void selectRouteIndex(int index) {
        // The index is passed through unchanged. Unlike the capped value in startNavigation, no
        // range is enforced here.
        Intent startNavi = new Intent();
        startNavi.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        startNavi.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_EXTRA_CHANGE_ROAD_UI);
        startNavi.putExtra("EXTRA_CHANGE_ROAD", index);
        AINaviUtils.sendBroadcast(startNavi);
    }

    /**
     * 查询地图状态
     */
    @Override
    public void queryMapState() {
        // The three state queries share one KEY_TYPE and differ only in EXTRA_REQUEST_AUTO_STATE
        // (0, 1 or 2). The answer arrives later as a ..._SEND broadcast, not as a return value.
        AILog.d(TAG, "queryMapState");
        Intent in = new Intent();
        in.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        in.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_GET_STATE);
        in.putExtra("EXTRA_REQUEST_AUTO_STATE", 0); // 请求类型：0：查询地图状态，
        AINaviUtils.sendBroadcast(in, false);
    }

    /**
     * 查询导航状态
     */
    @Override
    public void queryNavigationState() {
        AILog.d(TAG, "queryNavigationState");
        Intent in = new Intent();
        in.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        in.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_GET_STATE);
        in.putExtra("EXTRA_REQUEST_AUTO_STATE", 1); // 请求类型：0：查询地图状态，1：查询导航状态，2：查询路线状态
        AINaviUtils.sendBroadcast(in, false);
    }

    /**
     * 查询路径状态
     */
    @Override
    public void queryNavigationRoute() {
        AILog.d(TAG, "queryNavigationRoute");
        Intent in = new Intent();
        in.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        in.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_GET_STATE);
        in.putExtra("EXTRA_REQUEST_AUTO_STATE", 2); // 请求类型：0：查询地图状态，1：查询导航状态，2：查询路线状态
        AINaviUtils.sendBroadcast(in, false);
    }

    /**
     * 查询导航信息
     */
    @Override
    public void queryNavigationGuideInfo() {
        // Like the state queries, the answer comes back asynchronously and not from this call.
        AILog.d(TAG, "queryNavigationGuideInfo");
        Intent in = new Intent();
        in.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        in.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_GET_NAVI_GUIDE);
        AINaviUtils.sendBroadcast(in, false);
    }

    @Override
    public void searchByKeyword(AIMapSearchParam bean, IAIMapSearchListener searchListener) {
        // The result arrives later through onMapSearchCallBack with type 0, which uses this
        // listener.
        mKeyWordSearchListener = searchListener;
        String mKeyword = "";
        // When keyword is empty, category is searched instead.
        if (TextUtils.isEmpty(bean.keyword)) {
            mKeyword = bean.category;
        } else {
            mKeyword = bean.keyword;
        }
        double lat = 0;
        double lon = 0;
        String mcityCode = "";
        if (bean.center != null) {
            lat = bean.center.getLatitude();
            lon = bean.center.getLongitude();
            mcityCode = bean.center.cityName;
        }
        // A page size of zero or less falls back to 10. For example, pageSize 0 gives 10 and
        // pageSize 25 gives 25.
        int maxCount = bean.pageSize > 0 ? bean.pageSize : 10;

        Intent intent = new Intent();
        intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_QUERY_NAVIGATION);
        intent.putExtra("EXTRA_SEARCHTYPE", 0);
        intent.putExtra("EXTRA_KEYWORD", mKeyword);
        // Coordinates are sent only when non-zero, so a missing center and a center exactly on
        // latitude 0 are treated the same. Latitude and longitude are checked separately.
        if (lat != 0) {
            intent.putExtra("EXTRA_MYLOCLAT", lat);
        }

        if (lon != 0) {
            intent.putExtra("EXTRA_MYLOCLON", lon);
        }
        intent.putExtra("EXTRA_DEV", 0);

        // Despite the variable name, the value comes from center.cityName. It is sent only when
        // non-empty.
        if (!TextUtils.isEmpty(mcityCode)) {
            intent.putExtra("EXTRA_CITY", mcityCode);
        }

        intent.putExtra("EXTRA_MAXCOUNT", maxCount);
        intent.putExtra("EXTRA_SORTORDER", 0);
        AINaviUtils.sendBroadcast(intent);
    }

    /**
     * 搜索附近
     *
     * @param bean     搜索参数
     * @param listener 用于回调搜索结果
     */
    @Override
    public void searchNearby(AIMapSearchParam bean, IAIMapSearchListener listener) {
        // Builds the same request as searchByKeyword, except for the nearby KEY_TYPE and
        // EXTRA_SEARCHTYPE 1. Results return through onMapSearchCallBack with type 1.
        mNearSearchListener = listener;
        String mcategoryOrkey = "";
        if (TextUtils.isEmpty(bean.keyword)) {
            mcategoryOrkey = bean.category;
        } else {
            mcategoryOrkey = bean.keyword;
        }
        double lat = 0;
        double lon = 0;
        String mcityCode = "";
        if (bean.center != null) {
            lat = bean.center.getLatitude();
            lon = bean.center.getLongitude();
            mcityCode = bean.center.cityName;
        }
        int maxCount = bean.pageSize > 0 ? bean.pageSize : 10;

        Intent intent = new Intent();
        intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_QUERY_NEARBY);
        intent.putExtra("EXTRA_SEARCHTYPE", 1);
        intent.putExtra("EXTRA_KEYWORD", mcategoryOrkey);
        if (lat != 0) {
            intent.putExtra("EXTRA_MYLOCLAT", lat);
        }

        if (lon != 0) {
            intent.putExtra("EXTRA_MYLOCLON", lon);
        }
        intent.putExtra("EXTRA_DEV", 0);

        if (!TextUtils.isEmpty(mcityCode)) {
            intent.putExtra("EXTRA_CITY", mcityCode);
        }

        intent.putExtra("EXTRA_MAXCOUNT", maxCount);
        intent.putExtra("EXTRA_SORTORDER", 0);
        AINaviUtils.sendBroadcast(intent);
    }

    /**
     * 回调搜索结果
     *
     * @param type 搜索类型，0关键词搜索，1附近搜索，2沿途搜索
     * @param pois 搜索到的poi列表
     */
    @Override
    public void onMapSearchCallBack(int type, List<AIMapPoi> pois) {
        // Picks the listener stored by the matching search call. Any type other than 0, 1 or 2
        // leaves it null, and the result is dropped.
        IAIMapSearchListener listener = null;
        switch (type) {
            case 0:
                listener = mKeyWordSearchListener;
                break;
            case 1:
                listener = mNearSearchListener;
                break;
            case 2:
                listener = mALongSearchListener;
                break;
        }
        if (listener != null) {
            // For a non-empty list, the listener gets code 0 even when no distances could be
            // computed. A null or empty list is reported as 11001 with a null list.
            if (pois != null && pois.size() > 0) {
                //计算每个poi与当前位置的距离
                AIMapPoint locP = AINaviUtils.getLocation();
                if (locP == null) {
                    AILog.e(TAG, "loc P is null no distance!");
                } else {
                    for (int i = 0; i < pois.size(); i++) {
                        if (pois.get(i) != null) {
                            AIMapPoint target = new AIMapPoint(pois.get(i).getLatitude(), pois.get(i).getLongitude());
                            // Straight-line distance from the current location, truncated to a
                            // whole number: 152.9 becomes 152. Null entries are skipped, and the
                            // distance is written into the caller's list in place.
                            long distance = (long) AINaviUtils.calculateLineDistance(locP, target);
                            pois.get(i).setDistance(distance);
                        }
                    }
                }
                listener.onSearchResult(0, "success", pois);
            } else {//表示没有搜索结果
                listener.onSearchResult(11001, "poi not found", null);
            }
        }
    }


    /**
     * 上报用户事件
     *
     * @param mapCtrlType 上报的操作类型
     * @param eventType   需要上报的事件类型，大于0时上报
     * @param isOpen      开关类型只针对路况按钮，表示打开还是关闭
     */
    @Override
    public void reportEvent(int mapCtrlType, int eventType, boolean isOpen) {
        // Extra fields depend on mapCtrlType. For type 1, REPORT_TYPE is 2 when eventType > 0,
        // otherwise 1; for example type 1 with eventType 5 sends event 5 and REPORT_TYPE 2. For
        // type 2, REPORT_VIEW_OPERATE carries the switch state. Any other type sends only the
        // operation and, if positive, the event type.
        AILog.d(TAG, "reportEvent mapCtrlTyte : " + mapCtrlType + ", eventType : " + eventType + ", isReport : " + isOpen);
        Intent intent = new Intent();
        intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_NAVI_REPORT);
        intent.putExtra("REPORT_OPERATE_TYPE", mapCtrlType);
        if (eventType > 0) {
            intent.putExtra("REPORT_EVENT_TYPE", eventType);
        }
        if (mapCtrlType == 1) {
            intent.putExtra("REPORT_TYPE", eventType > 0 ? 2 : 1); // 如果eventType大于0,则是事件类型
        } else if (mapCtrlType == 2) {
            intent.putExtra("REPORT_VIEW_OPERATE", isOpen ? 1 : 2); // 路况按钮开关，1：开 2：关
        }
        AINaviUtils.sendBroadcast(intent);
    }

    /**
     * 打开地图，非导航状态下再发送定位广播
     */

    @Override
    public void locate() {
        // Always brings the map package to the front. The locate broadcast is sent only when
        // isInNavi is false.
        AINaviUtils.startActivityForPackage(getMapPackage());
        if (!isInNavi()) {
            Intent localIntent = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
            localIntent.putExtra("KEY_TYPE", 10008);
            AINaviUtils.sendBroadcast(localIntent);
        }
    }

    @Override
    public void openMap() {
        // After starting the map package, it reads a package name from the first line of a
        // settings file and launches that package; the second line is read and discarded. Any
        // exception on that path falls through to the settings NaviActivity, for example a missing
        // file or a package with no launch intent (where getLaunchIntentForPackage returns null).
        // Failures there are ignored.
        AINaviUtils.startActivityForPackage(getMapPackage());
        BufferedReader reader = null;
        try {
            // Try Map App setup in setting app.
            reader = new BufferedReader(new FileReader("/data/tw/navi_name"));
            String mapPackage = reader.readLine();
            reader.readLine();
            Intent startNavi = Utils.getContext().getPackageManager().getLaunchIntentForPackage(mapPackage);
            startNavi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getContext().startActivity(startNavi);
        } catch (Exception e) {
            // Try default Map app from setting app.
            try {
                Intent startNavi = new Intent();
                startNavi.setClassName("com.android.settings", "com.android.settings.NaviActivity");
                startNavi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getContext().startActivity(startNavi);
            } catch (Exception ignore) {
            } finally {
                if (null != reader) {
                    try {
                        reader.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * 关闭高德地图的方法是通过广播，由地图的代理实现
     */
    @Override
    public void closeMap() {
        // The map is closed by a broadcast, not by stopping its process. cancelNavigation uses
        // this both outside navigation and when close_map is configured.
        Intent localIntent = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
        localIntent.putExtra("KEY_TYPE", 10021);
        AINaviUtils.sendBroadcast(localIntent);
    }

    /**
     * 设置家或公司的位置操作
     *
     * @param what 类型家或公司，
     * @param poi  父级解析后的Poi信息
     */
    @Override
    public void setHomeOrCompany(EAICommonPoiType what, AIMapPoi poi) {
        // EXTRA_TYPE is 1 for home and 2 for any other value, the same codes that queryHome and
        // queryCompany use.
        Intent in = new Intent();
        in.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        in.putExtra("KEY_TYPE", 10058);
        in.putExtra("LAT", poi.getLatitude());
        in.putExtra("LON", poi.getLongitude());
        in.putExtra("POINAME", poi.getName());
        in.putExtra("ADDRESS", poi.getAddress());
        in.putExtra("EXTRA_TYPE", what.equals(EAICommonPoiType.home) ? 1 : 2);
        in.putExtra("DEV", 0);
        AINaviUtils.sendBroadcast(in);
    }

    /**
     * 查询家位置信息
     */
    @Override
    public void queryHome() {
        // Uses the same KEY_TYPE as queryCompany; EXTRA_TYPE 1 selects home. The answer arrives
        // asynchronously.
        Intent in = new Intent();
        in.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        in.putExtra("KEY_TYPE", 10045);
        in.putExtra("EXTRA_TYPE", 1);
        AINaviUtils.sendBroadcast(in, false);
    }

    /**
     * 查询公司位置信息
     */
    @Override
    public void queryCompany() {
        Intent in = new Intent();
        in.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        in.putExtra("KEY_TYPE", 10045);
        in.putExtra("EXTRA_TYPE", 2);
        AINaviUtils.sendBroadcast(in, false);
    }

    /**
     * 显示全览
     */
    @Override
    public void displayWhole() {
        // Shows the overview without scheduling OverViewTask, so it stays until the map or a later
        // hide broadcast changes it.
        showOverView(true);
    }

    /**
     * 显示或退出全览的广播
     *
     * @param isShow 显示或隐藏全览
     */
    private void showOverView(boolean isShow) {
        // EXTRA_IS_SHOW uses inverted values: showing sends 0 and hiding sends 1. OverViewTask
        // relies on the false case to hide.
        Intent localIntent = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
        localIntent.putExtra("KEY_TYPE", 10006);
        localIntent.putExtra("EXTRA_IS_SHOW", isShow ? 0 : 1);
        AINaviUtils.sendBroadcast(localIntent);
    }

    /**
     * 导航中且未配置为关闭地图时退出导航，否则关闭地图
     *
     * @see #closeMap()
     */
    @Override
    public void cancelNavigation() {
        // During navigation, the map is closed only when the config value is exactly "close_map".
        // Any other value, including the empty default, ends navigation and leaves the map open.
        // Outside navigation the map is always closed.
        if (isInNavi()) {
            String closeMapOrNavi = AiKeys.getString("navi.close_map.or.exit_navi", "");
            if (!TextUtils.equals(closeMapOrNavi, "close_map")) {
                Intent localIntent = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
                localIntent.putExtra("KEY_TYPE", 10010);
                AINaviUtils.sendBroadcast(localIntent);
            } else {
                closeMap();
            }
        } else {
            closeMap();
        }
    }

    @Override
    public void zoomIn() {
        // KEY_TYPE 10027 is shared by zoom, map mode and traffic. EXTRA_TYPE 1 picks the zoom
        // group here, and EXTRA_OPERA 0 or 1 picks zoom in or out.
        Intent localIntent = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
        localIntent.putExtra("KEY_TYPE", 10027);
        localIntent.putExtra("EXTRA_TYPE", 1);
        localIntent.putExtra("EXTRA_OPERA", 0);
        AINaviUtils.sendBroadcast(localIntent);
    }

    @Override
    public void zoomOut() {
        Intent localIntent = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
        localIntent.putExtra("KEY_TYPE", 10027);
        localIntent.putExtra("EXTRA_TYPE", 1);
        localIntent.putExtra("EXTRA_OPERA", 1);
        AINaviUtils.sendBroadcast(localIntent);
    }

    /**
     * 是否支持该路线偏好的优化
     *
     * @param routeStrategy 路线偏好
     * @return 默认支持
     */
    @Override
    public boolean isOptimizable(String routeStrategy) {
        // Always true, whatever strategy string is given.
        return true;
    }

    /**
     * 导航中按路线偏好重新规划路线
     *
     * @param routeStrategy 路线偏好
     */
    @Override
    public void optimizeRoute(String routeStrategy) {
        // Does nothing outside navigation. Each known strategy name maps to a preference code.
        // DrivingRecommend, any unknown name and null all send 2, because the equals calls on
        // constants simply return false for them.
        if (!isInNavi()) {
            AILog.d(TAG, "has not in Navi!");
        } else {
            Intent localIntent = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
            localIntent.putExtra("KEY_TYPE", 10005);
            if ("DrivingAvoidCongestion".equals(routeStrategy)) {
                localIntent.putExtra("NAVI_ROUTE_PREFER", 4);
            } else if ("DrivingSaveMoney".equals(routeStrategy)) {
                localIntent.putExtra("NAVI_ROUTE_PREFER", 1);
            } else if ("DrivingHighWay".equals(routeStrategy)) {
                localIntent.putExtra("NAVI_ROUTE_PREFER", 20);
            } else if ("DrivingNoHighWay".equals(routeStrategy)) {
                localIntent.putExtra("NAVI_ROUTE_PREFER", 3);
            } else if ("DrivingAvoidCongestionSaveMoney".equals(routeStrategy)) {
                localIntent.putExtra("NAVI_ROUTE_PREFER", 7);
            } else if ("DrivingRecommend".equals(routeStrategy)) {
                localIntent.putExtra("NAVI_ROUTE_PREFER", 2);
            } else {
                localIntent.putExtra("NAVI_ROUTE_PREFER", 2);
            }
            AINaviUtils.sendBroadcast(localIntent);
        }
    }

    @Override
    public void setMapMode(EAIMapMode modeType, boolean isQuickWakeup) {
        // headup, northup and threeD send a fixed orientation and record it in viewMode and
        // direction. twoD flips the orientation from the recorded direction: after threeD (HeadUp)
        // it sends 1 and records NorthUp, and after northup it sends 0 and records HeadUp. The
        // day/night cases go to swichMapDisplay; any other mode does nothing.
        switch (modeType) {
            case headup:
                Intent headintent = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
                headintent.putExtra("KEY_TYPE", 10027);
                headintent.putExtra("EXTRA_TYPE", 2);
                headintent.putExtra("EXTRA_OPERA", 0);
                viewMode = "2D";
                direction = "HeadUp";
                AINaviUtils.sendBroadcast(headintent);
                break;
            case northup:
                Intent northintent = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
                northintent.putExtra("KEY_TYPE", 10027);
                northintent.putExtra("EXTRA_TYPE", 2);
                northintent.putExtra("EXTRA_OPERA", 1);
                viewMode = "2D";
                direction = "NorthUp";
                AINaviUtils.sendBroadcast(northintent);
                break;
            case threeD:
                Intent mapintent = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
                mapintent.putExtra("KEY_TYPE", 10027);
                mapintent.putExtra("EXTRA_TYPE", 2);
                mapintent.putExtra("EXTRA_OPERA", 2);
                viewMode = "3D";
                direction = "HeadUp";
                AINaviUtils.sendBroadcast(mapintent);
                break;
            case twoD:
                Intent twodintent = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
                twodintent.putExtra("KEY_TYPE", 10027);
                twodintent.putExtra("EXTRA_TYPE", 2);
                // direction starts as NorthUp, so the first twoD call with no earlier mode change
                // sends 0 and switches to HeadUp.
                if (direction.equals("HeadUp")) {
                    twodintent.putExtra("EXTRA_OPERA", 1);
                    direction = "NorthUp";
                } else {
                    twodintent.putExtra("EXTRA_OPERA", 0);
                    direction = "HeadUp";
                }
                viewMode = "2D";
                AINaviUtils.sendBroadcast(twodintent);
                break;
            case day:
                swichMapDisplay(1);
                break;
            case night:
                swichMapDisplay(2);
                break;
            case autoDayNight:
                swichMapDisplay(0);
                break;
            default:
                break;
        }
    }

    /**
     * Called only from setMapMode, with 1, 2 or 0.
     */
    private void swichMapDisplay(int model) {
        Intent intent = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", 10048);
        intent.putExtra("EXTRA_DAY_NIGHT_MODE", model);// 0自动, 1白天, 2 夜晚
        AINaviUtils.sendBroadcast(intent);
    }

    @Override
    public void setMapTTS(int model) {
        // The model value is sent unchanged as VOICE_ROLE, with no range check.
        swichTTS(model);
    }

    private void swichTTS(int model) {
        Intent intent = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", 10044);
        intent.putExtra("VOICE_ROLE", model);
        AINaviUtils.sendBroadcast(intent);
    }

    @Override
    public void openTraffic(boolean isQuickWakeup) {
        // Traffic is EXTRA_TYPE 0 within the shared 10027 key. EXTRA_OPERA 0 opens it and
        // closeTraffic's 1 closes it.
        Intent localIntent = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
        localIntent.putExtra("KEY_TYPE", 10027);
        localIntent.putExtra("EXTRA_TYPE", 0);
        localIntent.putExtra("EXTRA_OPERA", 0);
        AINaviUtils.sendBroadcast(localIntent);
    }

    @Override
    public void closeTraffic(boolean isQuickWakeup) {
        Intent localIntent = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
        localIntent.putExtra("KEY_TYPE", 10027);
        localIntent.putExtra("EXTRA_TYPE", 0);
        localIntent.putExtra("EXTRA_OPERA", 1);
        AINaviUtils.sendBroadcast(localIntent);
    }

    /**
     * 开启/关闭电子狗
     *
     * @param isOpen 是否开启电子狗
     */
    @Override
    public void switchElectronicDog(boolean isOpen) {
        // Shares KEY_TYPE 10064 with switchTrafficPlay; EXTRA_TYPE 2 selects this switch.
        // EXTRA_OPERA is 0 to open and 1 to close.
        Intent intent = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", 10064);
        intent.putExtra("EXTRA_TYPE", 2);
        intent.putExtra("EXTRA_OPERA", isOpen ? 0 : 1);
        AINaviUtils.sendBroadcast(intent);
    }

    /**
     * 开启/关闭实时路况播报
     *
     * @param isOpen 是否开启路况播报
     */
    @Override
    public void switchTrafficPlay(boolean isOpen) {
        // EXTRA_TYPE 1 selects traffic playback under the shared 10064 key, with the same 0 for
        // open and 1 for close.
        Intent intent = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", 10064);
        intent.putExtra("EXTRA_TYPE", 1);
        intent.putExtra("EXTRA_OPERA", isOpen ? 0 : 1);
        AINaviUtils.sendBroadcast(intent);
    }

    /**
     * 导航中延时1秒请求下一条引导信息
     */
    @Override
    public void queryNext(boolean isQuickWakeup) {
        // isInNavi is checked only when the call is made. The posted runnable sends after 1000 ms
        // on the main looper even if navigation has ended in the meantime. Earlier posts are never
        // cancelled, so three quick calls send three broadcasts.
        if (isInNavi()) {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent localIntents = new Intent("AUTONAVI_STANDARD_BROADCAST_RECV");
                    localIntents.putExtra("KEY_TYPE", 10003);
                    AINaviUtils.sendBroadcast(localIntents);
                }
            }, 1000);
        }
    }

    @Override
    public boolean isInNavi() {
        // Only stored states 8 and 10 count as navigating. Every other value, including the -1
        // that startNavigation writes, returns false.
        int state = NaviModelSpHelper.getInstance().getNaviState();
        AILog.d(TAG, " state : " + state);
        return state == 8 || state == 10;
    }

    /**
     * 发送继续行程的广播
     *
     * @param value 是否继续行程
     */
    @Override
    public void onSelectContinueJourney(boolean value) {
        // Only forwards the user's choice; the map decides what to do with it.
        AILog.d(TAG, "onSelectContinueJourney" + value);
        Intent intent = new Intent();
        intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_NAVI_CONTINUE_JOURNEY);
        intent.putExtra("EXTRA_ENDURANCE_DATA", value);
        AINaviUtils.sendBroadcast(intent);
    }

    /**
     * 发送躲避拥堵的广播
     *
     * @param value 是否躲避拥堵
     */
    @Override
    public void onSelectAvoidJamRoute(boolean value) {
        AILog.d(TAG, "onSelectAvoidJamRoute" + value);
        Intent switchJamIntent = new Intent();
        switchJamIntent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        switchJamIntent.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_NAVI_BETTER_ROUTE_SELECT);
        switchJamIntent.putExtra("EXTRA_AVOID_TRAFFIC_JAM_CONTROL", value);
        AINaviUtils.sendBroadcast(switchJamIntent);
    }


    @Override
    public void onMapStateChanged(Intent intent) {
        // Only the ..._SEND action is handled. KEY_TYPE values other than the three cases below
        // are ignored.
        if (intent.getAction().equals("AUTONAVI_STANDARD_BROADCAST_SEND")) {
            int key_type = intent.getIntExtra("KEY_TYPE", -1);
            switch (key_type) {
                //返回或规划路线时关闭语音拾取
                case 12201: {
                    // Voice pickup is put to sleep when either extra is present and true.
                    if (intent.hasExtra("EXTRA_BACK") || intent.hasExtra("EXTRA_PLAN_ROUTE")) {
                        boolean back = intent.getBooleanExtra("EXTRA_BACK", false);
                        boolean navi = intent.getBooleanExtra("EXTRA_PLAN_ROUTE", false);
                        if (back || navi) {
                            voiceExit();
                        }
                    }
                    break;
                }
                case AmapProperty.KeyType.MAP_EXTRA_STATE: {
                    Bundle data = intent.getExtras();
                    // getInt returns 0 when EXTRA_STATE is missing.
                    int naviState = data.getInt("EXTRA_STATE");
                    boolean intervalPassed = false;
                    if (naviState == AmapProperty.ExtraState.MAP_COMPUTE_ROUTE_FAILED) {
                        // currentErrorms is updated on every failure, so a steady stream of
                        // failures keeps the window closed. With failures at t, t+1000 and t+2000,
                        // only the first one clears isRouting.
                        intervalPassed = System.currentTimeMillis() - currentErrorms >= ERROR_TIME_OUT;
                        currentErrorms = System.currentTimeMillis();
                        if (intervalPassed) {
                            if (isRouting) {
                                isRouting = false;
                                NaviModelUtils.setRouting(false);
                            }
                        }
                    }
                }
                break;
                case AmapProperty.KeyType.MAP_UPDATE: {
                    //重新算路结果
                    boolean result = false;
                    if (intent.hasExtra("EXTRA_NAVI_REROUTE_RESULT")) {
                        result = intent.getBooleanExtra("EXTRA_NAVI_REROUTE_RESULT", false);
                    }
                    // The overview logic runs unless along-way modify 1 or 2 is active. A
                    // way-place or place navigation enables it anyway.
                    boolean needShowOv = (NaviModelUtils.isAlongWayModify(1) || NaviModelUtils.isAlongWayModify(2)) ? false : true;

                    boolean isWayPlace = false;
                    if (NaviModelUtils.isWayPlaceNavi() || NaviModelUtils.isPlace()) {
                        isWayPlace = true;
                    }

                    if (needShowOv || isWayPlace) {
                        boolean intervalPassed = false;
                        // This window uses the same timestamp as route failures, so a reroute
                        // result within 3 s of a failure skips the message. The message is only
                        // logged here, and the overview handling below does not depend on the
                        // window.
                        intervalPassed = System.currentTimeMillis() - currentErrorms >= ERROR_TIME_OUT;
                        if (intervalPassed) {
                            String speakData = "";
                            if (result) {
                                speakData = "路线更新成功，";
                            } else {
                                speakData = "路线更新失败，请重试";
                            }
                            if (isWayPlace) {
                                AIMapPoi bean = NaviModelUtils.getWayplacePoiBean();
                                if (bean != null && result) {
                                    speakData = speakData + "沿途将经过" + bean.getName();
                                }
                            }
                            AILog.d(TAG, speakData);
                        }
                        // Every reroute result that reaches this point restarts the 3 s window,
                        // whether or not it passed.
                        currentErrorms = System.currentTimeMillis();
                        if (result) {
                            // The overview is shown only for a successful result while
                            // modifyNavigationRoute's flag is set. Any earlier hide task is
                            // cancelled so the 5 s countdown starts again, and the flag is
                            // cleared.
                            if (isShowOverView) {
                                showOverView(true);
                                // Locks the instance because OverViewTask.run reads and clears
                                // mOverViewTask on the timer thread.
                                synchronized (this) {
                                    if (mOverViewTask != null) {
                                        mOverViewTask.cancel();
                                    }
                                    // A new task is needed each time, because a TimerTask that was
                                    // already scheduled or cancelled cannot be scheduled again.
                                    mOverViewTask = new OverViewTask();
                                    mOverViewTimer.schedule(mOverViewTask, OVERVIEW_TIMEOUT);
                                }
                                isShowOverView = false;
                            }
                        }
                    }

                    break;
                }
            }
        }

    }

    /**
     * Runs on the shared Timer thread, not the main thread. If it is still the current task, it
     * drops the stored task reference and then sends the hide-overview broadcast.
     */
    protected class OverViewTask extends TimerTask {
        @Override
        public void run() {
            synchronized (AmapAbsProxy.this) {
                // The identity check makes a task that was replaced after it started running
                // return without hiding the newer overview.
                if (mOverViewTask != this) {
                    return;
                }
                cancel();//从计划表里移除
                mOverViewTask = null;
            }
            // The hide broadcast is sent after the lock is released, so the timer thread does not
            // hold the instance lock while sending.
            showOverView(false);
        }
    }

    @Override
    public void rebackNavi(boolean isQuickWakeup) {
        // Only brings the installed map package back to the front. It does not resume navigation
        // by broadcast.
        if (AINaviUtils.isInstalled(getMapPackage())) {
            openMapApp(getMapPackage());
        }
    }

    /**
     * Returns true only when the package is installed, its name is non-empty and a launch intent
     * exists and was started. The install check runs before the empty-name check.
     */
    protected boolean openMapApp(String packageName) {
        boolean result = false;
        if (!AINaviUtils.isInstalled(packageName)) {
            AILog.d(TAG, "openMapApp has not install!");
        } else if (!TextUtils.isEmpty(packageName)) {
            AILog.i(TAG, "The package will be open : " + packageName);
            Intent intent = Utils.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AINaviUtils.startActivity(intent);
                result = true;
            }
        }
        return result;
    }

    /**
     * 关闭语音拾取
     */
    private void voiceExit() {
        // The string passed to sleep identifies this caller to the speech input.
        SpeechEngine.getInputer().sleep("AmapAbsProxy#voiceExit");
    }

    /**
     * 解析Poi对应的类型
     *
     * @param type 需要解析的字段
     * @return Poi对应的类型
     */
    @Override
    public EAIPoiType getPoiType(String type) {
        // Delegates entirely to the AmapConfigs singleton's mapping.
        return AmapConfigs.getInstance().getPoiType(type);
    }

    /**
     * 选择某个停车场。停车指令的二次选择，这里暂时定义整形。
     *
     * @param selectIndex 选择的停车场
     */
    @Override
    public void notifyMapParkSelected(int selectIndex) {
        // The selected index is passed through unchanged; no range is checked here.
        Intent intent = new Intent();
        intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_NAVI_PARK_SELECT);
        intent.putExtra("EXTRA_PARK_DATA", selectIndex);
        AINaviUtils.sendBroadcast(intent);
    }

    /**
     * 是否支持传入的沿途搜索关键词
     *
     * @param searchType 沿途搜索关键词
     * @return true表示支持，见{@link #getAlongType(String)}
     */
    @Override
    public boolean isSupportAlongRouteType(String searchType) {
        // Case-sensitive exact match on one of the four keywords. For example, "atm" maps to -1
        // and returns false.
        int ret = getAlongType(searchType);
        return ret > 0 ? true : false;
    }

    /**
     * 沿途搜索关键词对应的类型
     * 支持的沿途搜关键词分别是厕所、ATM、维修站、加油站
     *
     * @param name 沿途搜索关键词
     * @return 对应地图接口的类型标识，-1表示不支持该类型的搜索
     */
    private int getAlongType(String name) {
        // Returns 1 to 4 for the supported keywords and -1 for anything else, including null.
        int type = -1;
        if ("厕所".equals(name)) {
            type = 1;
        } else if ("ATM".equals(name)) {
            type = 2;
        } else if ("维修站".equals(name)) {
            type = 3;
        } else if ("加油站".equals(name)) {
            type = 4;
        }
        return type;
    }

    /**
     * 沿途搜索，发送对应搜索类型的广播
     *
     * @param bean     用于搜索条件匹配
     * @param listener 搜索结果的回调监听
     */
    @Override
    public void searchAlongRoute(AIMapSearchParam bean, IAIMapSearchListener listener) {
        // An unsupported keyword is still sent, with -1 as the search type. Results come back
        // through onMapSearchCallBack with type 2.
        mALongSearchListener = listener;
        String searchKey = bean.keyword;
        int type = getAlongType(searchKey);
        final Intent in = new Intent();
        in.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        in.putExtra("KEY_TYPE", 10057);
        in.putExtra("EXTRA_SEARCHTYPE", type);
        AINaviUtils.sendBroadcast(in);
    }

    /**
     * 通知地图切换家或公司
     *
     * @param toHome 是否转换到家
     */
    @Override
    public void notifyMapToHomeOrCompany(boolean toHome) {
        // The boolean is sent as is: true for home and false for company.
        Intent in = new Intent();
        in.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        in.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_NAVI_BACK_HOME_COMPANY);
        in.putExtra("EXTRA_HOME_OR_COMPANY_WHAT", toHome);
        AINaviUtils.sendBroadcast(in);
    }

    /**
     * 避开拥堵
     *
     * @param isAvoidJam true表示避开拥堵，false表示不避开
     */
    @Override
    public void notifyMapBetterRoute(boolean isAvoidJam) {
        // Sends the same broadcast as onSelectAvoidJamRoute, without the log line.
        Intent in = new Intent();
        in.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        in.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_NAVI_BETTER_ROUTE_SELECT);
        in.putExtra("EXTRA_AVOID_TRAFFIC_JAM_CONTROL", isAvoidJam);
        AINaviUtils.sendBroadcast(in);
    }

    /**
     * 通知去公司或回家
     *
     * @param type 家或公司
     */
    @Override
    public void goCommonPoi(EAICommonPoiType type) {
        // Home is encoded as DEST 0 and anything else as 1. This differs from the 1/2 EXTRA_TYPE
        // codes used by setHomeOrCompany. IS_START_NAVI 0 is sent with every request.
        int dest = type == EAICommonPoiType.home ? 0 : 1;
        Intent in = new Intent();
        in.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        in.putExtra("KEY_TYPE", 10040);
        in.putExtra("DEST", dest);
        in.putExtra("IS_START_NAVI", 0);
        in.putExtra("SOURCE_APP", "Third App");
        AINaviUtils.sendBroadcast(in);
    }

    /**
     * 通知选中某位置的路况
     *
     * @param poi 要查询路况的位置
     */
    @Override
    public void showPosTraffic(AIMapPoi poi) {
        // The query text is the poi name followed by a fixed suffix. The map receives a phrase to
        // look up, not coordinates.
        Intent intent = new Intent();
        intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", 12401);
        intent.putExtra("EXTRA_TRAFFIC_CONDITION", poi.getName() + "的路况");
        AINaviUtils.sendBroadcast(intent);
    }

    /**
     * 跳转到地图首页
     */
    @Override
    public void jumpToNaviAppIndex() {
        // Carries only a source tag; the map chooses which home screen to show.
        Intent in = new Intent();
        in.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        in.putExtra("KEY_TYPE", 10034);
        in.putExtra("SOURCE_APP", "Third App");
        AINaviUtils.sendBroadcast(in);
    }

    /**
     * 高德全支持的功能
     *
     * @param function 要查询的功能
     * @return 始终为true
     */
    @Override
    public boolean isSupportFunction(EAINaviFunction function) {
        // Always true, so callers never skip a function because of this check.
        return true;
    }

    /**
     * 收藏地点
     */
    @Override
    public void collectLocation() {
        // Carries no poi. The map decides which location is collected.
        Intent intent = new Intent();
        intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_NAVI_COLLECTION_LOCATION);
        AINaviUtils.sendBroadcast(intent);
    }

    /**
     * 静音/取消静音
     *
     * @param isMute true表示静音false表示取消静音
     */
    @Override
    public void muteProxyApp(boolean isMute) {
        // The boolean is converted to 1 for mute and 0 for unmute.
        Intent in = new Intent();
        in.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        in.putExtra("KEY_TYPE", 10047);
        in.putExtra("EXTRA_CASUAL_MUTE", isMute ? 1 : 0);
        AINaviUtils.sendBroadcast(in);
    }

    /**
     * 重新请求路线
     */
    @Override
    public void refreshRoute() {
        // Carries no route parameters. The map recalculates with its current destination and
        // settings.
        Intent it = new Intent();
        it.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        it.putExtra("KEY_TYPE", 12012); // 算路
        AINaviUtils.sendBroadcast(it);
    }

    /**
     * 前方路况
     */
    @Override
    public void queryFrontTraffic() {
        // The reply, if any, arrives through the map's broadcasts and not from this call.
        Intent it = new Intent();
        it.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        it.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_NAVI_FRONT_TRAFFIC);
        AINaviUtils.sendBroadcast(it);
    }

    @Override
    public void setProxyAppRunForeground(boolean isForOreground) {
        // Only stores the caller's value; nothing here checks the real foreground state.
        AILog.d(TAG, "setProxyAppRunForeground=" + isForOreground);
        isRunForeground = isForOreground;
    }

    @Override
    public boolean isProxyAppRunForeground() {
        // Returns the last value given to setProxyAppRunForeground, false before the first call.
        AILog.d(TAG, "isProxyAppRunForeground=" + isRunForeground);
        return isRunForeground;
    }


}
