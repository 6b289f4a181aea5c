/*
 * Receives the map application's standard broadcasts and routes each one by its integer KEY_TYPE
 * extra to a handler for that message kind. Each handler turns the extras into stored state in
 * NaviModelSpHelper or AINaviBuffer, into a new Intent with an internal action passed to
 * AINaviModelManager, or both. Before routing, every broadcast with the expected action refreshes
 * a heartbeat: the map is marked ready, and a runnable on a private HandlerThread clears that flag
 * 61 seconds after the latest broadcast. Two time gates shape behaviour: road-info messages
 * arriving within 500 ms of the last handled one are dropped, and a continue-journey message
 * stamps a static time that suppresses the speech sleep triggered by extra state 32 for the next
 * 1000 ms. Some handlers also put speech input to sleep, speak traffic text, or answer a control
 * request with a broadcast back to the map.
 */
package com.quavador.unit.navi.model.operation.proxy.impl.gd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quavador.aievent.AIEvent;
import com.quavador.aievent.dispatcher.impl.AIEventDispatcher;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIParkInfo;
import com.quavador.unit.navi.binder.bean.AIRouteInfo;
import com.quavador.unit.navi.model.AINaviModelManager;
import com.quavador.unit.navi.model.operation.AINaviOperation;
import com.quavador.unit.navi.model.operation.proxy.impl.buffer.AINaviBuffer;
import com.quavador.unit.navi.model.utils.NaviModelSpHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmapReceiver extends BroadcastReceiver {
    private static final String TAG = AmapReceiver.class.getSimpleName();
    private static final int REPORT_COUNTER = 3;
    /**
     * Heartbeat timeout in seconds; setMapReady multiplies it by 1000, so the pending clear fires
     * 61000 ms after the latest broadcast.
     */
    private static final int MAP_HEART_BEATS_DELAY = 61;
    /**
     * Minimum gap in milliseconds between two handled road-info broadcasts, compared in
     * isdealExtraRoadInfo against lastDealExtraRoadInfoStamp.
     */
    private static final int DEAL_ROAD_INFO_TIME_LIMIT = 500;
    /**
     * Static, so it is shared by every receiver instance; it stays -1 until the first
     * continue-journey message, and the state-32 branch of dealExtraState reads it to skip
     * voiceExit within 1000 ms of that message.
     */
    private static long dealCJTime = -1;

    private static final String HANDLER_THREAD_NAME = "AmapReceiver-HandlerThread";
    /**
     * Background thread whose looper runs the heartbeat runnable, so the delayed clear of the
     * ready flag never runs on the thread calling onReceive.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler = null;

    /**
     * Starts the handler thread and binds mHandler to its looper at construction, because
     * setMapReady uses mHandler on every broadcast without a null check.
     */
    public AmapReceiver() {
        super();
        mHandlerThread = new HandlerThread(HANDLER_THREAD_NAME);
        if (mHandler == null && mHandlerThread != null) {
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }
    }

    // Marks the map as not ready when no broadcast arrives within the heartbeat delay
    private Runnable mHeartBeatsRunnable = new Runnable() {
        @Override
        public void run() {
            NaviModelSpHelper.getInstance().setMapReady(false);
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("AUTONAVI_STANDARD_BROADCAST_SEND")) {
            // -1 stands for a missing or non-int KEY_TYPE; the value picks exactly one branch of
            // the chain below, and the first matching condition wins.
            int key_type = intent.getIntExtra("KEY_TYPE", -1);
            Bundle extras = intent.getExtras();
            AILog.d(TAG, "key_type :" + key_type);
            AILog.d(TAG, extras != null ? extras.toString() : "No extras !");

            // The heartbeat is refreshed before dispatch, so any broadcast with this action counts
            // as a sign of life, including key types that no branch handles.
            setMapReady();
            if (key_type == AmapProperty.KeyType.MAP_GUIDE_INFO) {//地图导航实时数据
                dealGuideInfo(intent);
            } else if (key_type == AmapProperty.KeyType.MAP_EXTRA_STATE) {
                dealExtraState(context, intent);
            } else if (key_type == AmapProperty.KeyType.MAP_EXTRA_RESULT_NAVIGATION) {  //搜索poi
                dealExtraSearchResult(0, intent);
            } else if (key_type == AmapProperty.KeyType.MAP_EXTRA_RESULT_NEARBY) {  //搜索poi
                dealExtraSearchResult(1, intent);
            } else if (key_type == AmapProperty.KeyType.MAP_EXTRA_ROAD_INFO && isdealExtraRoadInfo()) {  //获取路况信息
                dealExtraRoadInfo(context, intent);
            } else if (key_type == AmapProperty.KeyType.MAP_GET_STATE) {  //高德发送Button状态到语音
                doMapGetState(context, intent);
            } else if (key_type == 12201) {
                dealNaviTouchEvent(intent);
            } else if (key_type == AmapProperty.KeyType.MAP_NAVI_VIA_INFO) {//guide信息下发
                dealNaviViaInfo(intent);
            } else if (key_type == 12101) {//地图界面触摸
                dealTouchEvent(intent);
            } else if (key_type == AmapProperty.KeyType.MAP_UPDATE) {//地图上数据更新操作
                mapInfoUpdate(intent);
            } else if (key_type == AmapProperty.KeyType.MAP_CONDITION_RESULT) {//反馈路况信息
                dealConditionResult(intent);
            } else if (key_type == AmapProperty.KeyType.MAP_HOME_COMPANY_CHANGED) {//设置家/公司
                dealHomeCompany(intent);
            } else if (key_type == 10052) {//返回停车场信息
                dealParkMsg(intent);
            } else if (key_type == 12101) {//导航中，地图屏幕被点击
                dealTouchMsg(intent);
            } else if (key_type == AmapProperty.KeyType.MAP_NAVI_CONTINUE_JOURNEY) {//接收到续航里程信息
                dealContinueJourney(intent);
            } else if (key_type == AmapProperty.KeyType.MAP_NAVI_REQUEST_CONTROL) {
                dealRequestControl(context, intent);
            } else if (key_type == AmapProperty.KeyType.MAP_NAVI_BETTER_ROUTE) {
                dealBetterRoute(context, intent);
            } else if (key_type == AmapProperty.KeyType.MAP_NAVI_BETTER_ROUTE_SELECT) {
                dealBetterRouteSelect();
            } else if (key_type == AmapProperty.KeyType.MAP_NAVI_PASS_RESULT) {//沿线规划
                dealPassRouteResult(intent);
            } else if (key_type == AmapProperty.KeyType.MAP_NAVI_BACK_HOME_COMPANY) {
                dealBackHomeOrCompany(context, intent);
            } else if (key_type == AmapProperty.KeyType.MAP_NAVI_NOTIFICATION_DIALOG_DISMISS) {
                dealNofificationDialogDismiss(intent);
            } else if (key_type == AmapProperty.KeyType.MAP_NAVI_REPORT) {
                reportEvent(intent);
            } else if (key_type == AmapProperty.KeyType.MAP_NAVI_COLLECTION_LOCATION) {//收藏点
                onReceiveCollectionLocation(intent);
            } else if (key_type == AmapProperty.KeyType.MAP_NAVI_FRONT_TRAFFIC) {//前方路况
                onReceiveFrontTraffic(intent);
            }
        }
    }

    /**
     * Stores the current speed limit and service-area data, then forwards four route totals as
     * ACTION_NAVI_GUIDE_INFO.
     */
    private void dealGuideInfo(Intent intent) {
        Bundle b = intent.getExtras();

        // -1 marks "not supplied" for both limits, which is why a real limit of -1 could never be
        // stored from here.
        int limited_speedNum = -1;
        int camera_speedNum = -1;
        //限速值
        if (intent.hasExtra("LIMITED_SPEED")) {
            limited_speedNum = intent.getIntExtra("LIMITED_SPEED", -1);
        }

        //摄像头限速值
        if (intent.hasExtra("CAMERA_SPEED")) {
            camera_speedNum = intent.getIntExtra("CAMERA_SPEED", -1);
        }

        // 摄像头限速值优先；都为-1时保持前值不变
        if (camera_speedNum != -1) {
            // Example: CAMERA_SPEED 60 and LIMITED_SPEED 80 store 60; with only LIMITED_SPEED 80
            // present, 80 is stored.
            NaviModelSpHelper.getInstance().setCurrentLimitedSpeed(camera_speedNum);
        } else if (limited_speedNum != -1) {
            NaviModelSpHelper.getInstance().setCurrentLimitedSpeed(limited_speedNum);
        }


        // The service-area buffer changes only when SAPA_TYPE is present: type 0 saves number,
        // name and distance, with 0, "" and 0 for missing extras, while any other type, including
        // -1 for a non-int value, resets the buffer.
        if (intent.hasExtra("SAPA_TYPE")) {
            AILog.d(TAG, "Got Sapa data!");
            int sapa_type = intent.getIntExtra("SAPA_TYPE", -1);
            if (sapa_type == 0) {
                int sapa_num = 0;
                String sapa_name = "";
                int sapa_dist = 0;
                if (intent.hasExtra("SAPA_NUM")) {
                    sapa_num = intent.getIntExtra("SAPA_NUM", 0);
                }
                if (intent.hasExtra("SAPA_NAME")) {
                    sapa_name = intent.getStringExtra("SAPA_NAME");
                }
                if (intent.hasExtra("SAPA_DIST")) {
                    sapa_dist = intent.getIntExtra("SAPA_DIST", 0);
                }

                AINaviBuffer.getInstance().saveSapaBuffer(sapa_num, sapa_name, sapa_dist);
            } else {
                AINaviBuffer.getInstance().resetSapaBuffer();
            }
        }

        Intent naviInent = new Intent();
        naviInent.setAction("ACTION_NAVI_GUIDE_INFO");

        // Bundle.getInt returns 0 for a missing key, so absent route totals reach listeners as 0
        // rather than being left out.
        naviInent.putExtra("EXTRA_INT_DATA_NAVI_GUIDE_REMAIN_DIS", b.getInt("ROUTE_REMAIN_DIS"));
        naviInent.putExtra("EXTRA_INT_DATA_NAVI_GUIDE_REMAIN_TIME", b.getInt("ROUTE_REMAIN_TIME"));
        naviInent.putExtra("EXTRA_INT_DATA_NAVI_GUIDE_TOTAL_DIS", b.getInt("ROUTE_ALL_DIS"));
        naviInent.putExtra("EXTRA_INT_DATA_NAVI_GUIDE_TOTAL_TIME", b.getInt("ROUTE_ALL_TIME"));

        AINaviModelManager.getInstance().onMapIntentCallBack(naviInent);
    }

    /**
     * Every state value, including unknown ones and -1 for a missing extra, is first forwarded as
     * ACTION_NAVI_STATE_CHANGED; only the states matched below then update stored data or raise
     * more specific actions.
     */
    private void dealExtraState(Context context, Intent intent) {
        int state = intent.getExtras().getInt("EXTRA_STATE", -1);

        Intent stateIntent = new Intent();
        stateIntent.setAction("ACTION_NAVI_STATE_CHANGED");
        stateIntent.putExtra("EXTRA_INT_DATA_NAVI_STATE", state);
        AINaviModelManager.getInstance().onMapIntentCallBack(stateIntent);

        if (state == AmapProperty.ExtraState.MAP_START) {
            //地图页面启动
            NaviModelSpHelper.getInstance().setNaviState(-1);
            NaviModelSpHelper.getInstance().setCurrentLimitedSpeed(-1);
            NaviModelSpHelper.getInstance().setNaviDestPoi("");
            NaviModelSpHelper.getInstance().setNaviStartPoi("");
            Intent naviInent = new Intent();

            naviInent.setAction("ACTION_ON_NAVI_APP_START");
            AINaviModelManager.getInstance().onMapIntentCallBack(naviInent);

        } else if (state == AmapProperty.ExtraState.MAP_FOREGROUND || state == AmapProperty.ExtraState.MAP_BACKGROUND) {
            //后台、前台
            boolean foreground = (state == AmapProperty.ExtraState.MAP_FOREGROUND);

            // The order differs by direction: the background callback runs before
            // NaviModelSpHelper records false, while the foreground callback runs after it records
            // true.
            AINaviOperation.getInstance().setProxyAppRunForeground(foreground);
            if (!foreground) {
                Intent naviInent = new Intent();
                naviInent.setAction("ACTION_ON_NAVI_APP_BACKGROUND");
                AINaviModelManager.getInstance().onMapIntentCallBack(naviInent);
            }
            NaviModelSpHelper.getInstance().setNaviForegroundState(foreground);
            if (foreground) {
                Intent naviInent = new Intent();
                naviInent.setAction("ACTION_ON_NAVI_APP_FOREGROUND");
                AINaviModelManager.getInstance().onMapIntentCallBack(naviInent);
            }
        } else if (state == AmapProperty.ExtraState.MAP_START_NAVIGATION || state == AmapProperty.ExtraState.MAP_START_NAVIGATION2) {
            //导航开始
            NaviModelSpHelper.getInstance().setNaviState(state);
            // The actual state value is stored, not a fixed marker, so the two navigation-start
            // variants stay distinguishable to readers of NaviModelSpHelper.
            Intent naviIntent = new Intent();
            naviIntent.setAction("ACTION_ON_START_NAVI");
            AINaviModelManager.getInstance().onMapIntentCallBack(naviIntent);
        } else if (state == AmapProperty.ExtraState.MAP_EXIT || state == AmapProperty.ExtraState.MAP_END_NAVIGATION || state == AmapProperty.ExtraState.MAP_END_NAVIGATION2) {
            //地图退出，结束导航
            if (state == AmapProperty.ExtraState.MAP_EXIT) {
                // App exit notifies listeners, clears the foreground flag in both
                // NaviModelSpHelper and AINaviOperation, and puts speech input to sleep.
                Intent naviIntent = new Intent();
                naviIntent.setAction("ACTION_ON_NAVI_APP_EXIT");
                AINaviModelManager.getInstance().onMapIntentCallBack(naviIntent);
                NaviModelSpHelper.getInstance().setNaviForegroundState(false);
                AINaviOperation.getInstance().setProxyAppRunForeground(false);
                voiceExit();
            }
            // ACTION_ON_END_NAVI_BEFORE_DATA_RESET is sent before the reset below, so its
            // listeners can still read the stored destination and start POI; ACTION_ON_END_NAVI
            // follows after the reset.
            if (state == AmapProperty.ExtraState.MAP_END_NAVIGATION || state == AmapProperty.ExtraState.MAP_END_NAVIGATION2) {
                //打断连续导航
                Intent naviIntent = new Intent();
                naviIntent.setAction("ACTION_ON_END_NAVI_BEFORE_DATA_RESET");
                AINaviModelManager.getInstance().onMapIntentCallBack(naviIntent);
            }
            // This reset is shared by exit and both end variants; exit alone does not clear the
            // last unfinished destination, so it survives an app exit and is cleared only by end
            // of navigation, arrival, or a new road-info destination overwriting it.
            NaviModelSpHelper.getInstance().setNaviState(-1);
            NaviModelSpHelper.getInstance().setAmapPrepareNavi(false);
            NaviModelSpHelper.getInstance().setNaviDestPoi("");
            NaviModelSpHelper.getInstance().setNaviStartPoi("");
            if (state == AmapProperty.ExtraState.MAP_END_NAVIGATION || state == AmapProperty.ExtraState.MAP_END_NAVIGATION2) {
                //打断连续导航
                AINaviBuffer.getInstance().resetSapaBuffer();
                Intent naviIntent = new Intent();
                naviIntent.setAction("ACTION_ON_END_NAVI");
                AINaviModelManager.getInstance().onMapIntentCallBack(naviIntent);
                NaviModelSpHelper.getInstance().setLastUnFinishDestination("");
                AIEvent aiEvent = new AIEvent();
                aiEvent.setEventId("quavador.navi.end");
                // Beyond the local callbacks, the end of navigation is announced system-wide
                // through the AI event dispatcher with this event id.
                AIEventDispatcher.getInstance().fireEvent(aiEvent);
            }
        } else if (state == AmapProperty.ExtraState.MAP_COMPUTE_ROUTE_FAILED) {
            // A route computation failure is passed on as the original intent rather than as a new
            // action.
            AINaviModelManager.getInstance().onMapStateChanged(intent);
        } else if (state == 32) {//32是Amap释放control
            AILog.d(TAG, "dealCJTime = " + dealCJTime);
            // Example: a continue-journey message at 5000 ms and this state at 5600 ms gives 600,
            // so the sleep is skipped; at 6200 ms it gives 1200, and voiceExit runs only if no
            // location query, active navigation or pending navigation preparation is in progress.
            if (dealCJTime == -1 || System.currentTimeMillis() - dealCJTime > 1000) {
                //高德下发32执行voiceExit()
                if (!AINaviModelManager.getInstance().getNaviPresenter().isQueryMyLocation()
                        && !AINaviModelManager.getInstance().getNaviModel().isInNavi()
                        && !NaviModelSpHelper.getInstance().isAmapPrepareNavi()) {
                    voiceExit();
                }
            } else {
                AILog.d(TAG, "pass voiceExit() within 1000ms");
            }

        } else if (state == AmapProperty.ExtraState.MAP_CHANGED_HOME) {
            // A home or company change only triggers a fresh query through the navi model; the new
            // location itself is not read from this intent.
            AINaviModelManager.getInstance().getNaviModel().queryHome();
        } else if (state == AmapProperty.ExtraState.MAP_CHANGED_COMPANY) {
            AINaviModelManager.getInstance().getNaviModel().queryCompany();
        } else if (state == AmapProperty.ExtraState.MAP_ARRIVE_DESTINATION) {//到达目的地
            AILog.d(TAG, "navi:arrive destination");
            // Arrival clears only the unfinished destination; navigation state and POIs are left
            // for the end-navigation state to reset.
            NaviModelSpHelper.getInstance().setLastUnFinishDestination("");
        } else if (state == AmapProperty.ExtraState.MAP_MAIN_ACTIVITY_FOCUS || state == AmapProperty.ExtraState.MAP_MAIN_ACTIVITY_UNFOCUS) {
            // Focus and unfocus map to two separate actions, so listeners can tell them apart.
            final boolean isFocus = state == AmapProperty.ExtraState.MAP_MAIN_ACTIVITY_FOCUS ? true : false;
            if (!isFocus) {
                Intent naviInent = new Intent();
                naviInent.setAction("ACTION_NAVI_APP_MAIN_PAGE_UNFOCUS");
                AINaviModelManager.getInstance().onMapIntentCallBack(naviInent);
            }
            if (isFocus) {
                Intent naviInent = new Intent();
                naviInent.setAction("ACTION_NAVI_APP_MAIN_PAGE_FOCUS");
                AINaviModelManager.getInstance().onMapIntentCallBack(naviInent);
            }
        }
    }

    /**
     * Removing the pending runnable before posting restarts the timer; without it, broadcasts at 0
     * s and 30 s would still clear the flag at 61 s instead of 91 s.
     */
    private void setMapReady() {
        NaviModelSpHelper.getInstance().setMapReady(true);
        mHandler.removeCallbacks(mHeartBeatsRunnable);
        mHandler.postDelayed(mHeartBeatsRunnable, MAP_HEART_BEATS_DELAY * 1000);
    }

    /**
     * searchType is 0 for navigation search and 1 for nearby search, as chosen in onReceive; a
     * missing or empty EXTRA_RESULT reaches the callback as a null list, not an empty one.
     */
    private void dealExtraSearchResult(int searchType, Intent intent) {
        String jsonStr = null;
        if (intent.hasExtra("EXTRA_RESULT")) {
            jsonStr = intent.getStringExtra("EXTRA_RESULT");
        }

        List<AIMapPoi> lstOfPoi = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            lstOfPoi = AmapJsonParser.parseResultFromBroadCast(jsonStr);
        }
        AINaviModelManager.getInstance().onMapSearchCallBack(
                searchType, lstOfPoi
        );
    }

    /**
     * Along-the-way search results share onMapSearchCallBack with the two other search kinds,
     * marked by type 2.
     */
    private void dealPassRouteResult(Intent intent) {
        String jsonStr = null;
        Bundle b = intent.getExtras();
        if (b != null) {
            String temp = b.getString("EXTRA_SEARCH_ALONG_THE_WAY");
            if (!TextUtils.isEmpty(temp)) {
                try {
                    JSONObject jsonObject = new JSONObject(temp);
                    // optString yields "" when poi_info is absent, which the emptiness check below
                    // treats like a missing payload; a JSON parse failure is logged and also leads
                    // to a null list.
                    jsonStr = jsonObject.optString("poi_info");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        List<AIMapPoi> lstOfPoi = null;
        if (!TextUtils.isEmpty(jsonStr)) {

            lstOfPoi = AmapJsonParser.parseAlongWaySearchResult(jsonStr);
        }
        AINaviModelManager.getInstance().onMapSearchCallBack(2, lstOfPoi);
    }

    /**
     * Set when the receiver is created, so road info arriving within the first 500 ms after
     * construction is dropped as well.
     */
    private long lastDealExtraRoadInfoStamp = System.currentTimeMillis();

    /**
     * Example: last handled at 1000 ms, now 1400 ms gives 400, so false; at 1500 ms it gives 500,
     * so true.
     */
    private boolean isdealExtraRoadInfo() {
        return System.currentTimeMillis() - lastDealExtraRoadInfoStamp >= DEAL_ROAD_INFO_TIME_LIMIT;
    }

    private void dealExtraRoadInfo(Context context, Intent intent) {
        // The stamp moves before parsing, so even a broadcast that fails to parse opens a new 500
        // ms window.
        lastDealExtraRoadInfoStamp = System.currentTimeMillis();

        try {
            Bundle b = intent.getExtras();
            JSONObject jsonObject = new JSONObject(b.getString("EXTRA_ROAD_INFO"));
            //Start Poi
            String getFromPoiName = jsonObject.optString("FromPoiName", "");
            String getFromPoiAddr = jsonObject.optString("FromPoiAddr");
            double getFromPoiLongitude = jsonObject.optDouble("FromPoiLongitude", 0);
            double getFromPoiLatitude = jsonObject.optDouble("FromPoiLatitude", 0);

            // The start POI is stored only when it has a name; otherwise the previously stored
            // start stays as it was.
            if (!TextUtils.isEmpty(getFromPoiName)) {
                JSONObject fromPoiJO = new JSONObject();
                fromPoiJO.put("FromPoiName", getFromPoiName);
                fromPoiJO.put("FromPoiAddr", getFromPoiAddr);
                // Longitude is concatenated into a string while latitude stays a number, so the
                // stored JSON holds the two coordinates as different types.
                fromPoiJO.put("FromPoiLongitude", getFromPoiLongitude + "");
                fromPoiJO.put("FromPoiLatitude", getFromPoiLatitude);
                NaviModelSpHelper.getInstance().setNaviStartPoi(fromPoiJO.toString());
            } else {
                AILog.e(TAG, "start Name is null!");
            }
            AIMapPoi start = null;

            //End Poi
            String getToPoiName = jsonObject.optString("ToPoiName", "");
            String getToPoiAddr = jsonObject.optString("ToPoiAddr");
            double getToPoiLongitude = jsonObject.optDouble("ToPoiLongitude", 0);
            double getToPoiLatitude = jsonObject.optDouble("ToPoiLatitude", 0);

            if (!TextUtils.isEmpty(getToPoiName)) {
                JSONObject toPoiJO = new JSONObject();
                toPoiJO.put("ToPoiName", getToPoiName);
                toPoiJO.put("ToPoiAddr", getToPoiAddr);
                toPoiJO.put("ToPoiLongitude", getToPoiLongitude + "");
                toPoiJO.put("ToPoiLatitude", getToPoiLatitude);
                NaviModelSpHelper.getInstance().setNaviDestPoi(toPoiJO.toString());
                // The destination is also kept as the last unfinished destination until end of
                // navigation or arrival clears it.
                NaviModelSpHelper.getInstance().setLastUnFinishDestination(toPoiJO.toString());
            } else {
                AILog.e(TAG, "dest Name is null!");
            }
            AIMapPoi end = null;

            // Start and end POIs are built even when their names are empty, with 0 coordinates
            // from the optDouble defaults, and the same two objects are shared by every route
            // entry.
            start = new AIMapPoi();
            start.setName(getFromPoiName);
            start.setAddress(getFromPoiAddr);
            start.setLongitude(getFromPoiLongitude);
            start.setLatitude(getFromPoiLatitude);

            end = new AIMapPoi();
            end.setName(getToPoiName);
            end.setAddress(getToPoiAddr);
            end.setLongitude(getToPoiLongitude);
            end.setLatitude(getToPoiLatitude);

            // The same EXTRA_ROAD_INFO text is parsed a second time to reach its path_info array.
            String routInfo = b.getString("EXTRA_ROAD_INFO");

            JSONObject routeInfoJO = new JSONObject(routInfo);
            JSONArray path_infoJA = routeInfoJO.optJSONArray("path_info");
            ArrayList<AIRouteInfo> routeInfors = new ArrayList<AIRouteInfo>();
            // Each path_info element becomes one AIRouteInfo, with optInt giving 0 for missing
            // numbers; an absent or empty array still sends ACTION_ON_ROUTE_INFO, carrying an
            // empty list.
            if (path_infoJA != null && path_infoJA.length() > 0) {
                for (int i = 0; i < path_infoJA.length(); i++) {
                    JSONObject defaultJO = path_infoJA.getJSONObject(i);
                    int time = defaultJO.optInt("time");
                    int distance = defaultJO.optInt("ditance");
                    AIRouteInfo routeInfo = new AIRouteInfo();
                    routeInfo.mAllLength = distance;
                    routeInfo.mAllTime = time;
                    routeInfo.mEndPoi = end;
                    routeInfo.mStartPoi = start;
                    routeInfo.mName = defaultJO.optString("method");
                    routeInfors.add(routeInfo);
                }
                AILog.d(TAG, "routeInfos:" + routeInfors);
            }
            Intent naviInent = new Intent();
            naviInent.setAction("ACTION_ON_ROUTE_INFO");
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("EXTRA_PARCEL_ROUTE_INFO", routeInfors);
            naviInent.putExtras(bundle);
            AINaviModelManager.getInstance().onMapIntentCallBack(naviInent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the extras; records navigation state 9 and marks the map as not in the foreground.
     */
    private void doMapGetState(Context context, Intent intent) {
        NaviModelSpHelper.getInstance().setNaviState(9);
        NaviModelSpHelper.getInstance().setNaviForegroundState(false);
    }

    /**
     * Forwarded unchanged, so listeners read the original extras themselves.
     */
    private void dealNaviTouchEvent(Intent intent) {
        AINaviModelManager.getInstance().onMapStateChanged(intent);
    }

    private void dealNaviViaInfo(Intent intent) {
        //保存via信息，目前废弃!!
    }

    private void dealTouchEvent(Intent intent) {
        AILog.i(TAG, "dealTouchEvent");

        // -1 is forwarded when the touched fragment is not given.
        int result = intent.getIntExtra("EXTRA_EVENT_TOUCH_FRAGMENT", -1);
        Intent naviIntent = new Intent();

        naviIntent.setAction("ACTION_ON_MAP_APP_TOUCH_INTENT");
        naviIntent.putExtra("EXTRA_INT_MAP_APP_TOUCH_INTENT", result);
        AINaviModelManager.getInstance().onMapIntentCallBack(naviIntent);
    }

    private void mapInfoUpdate(Intent intent) {
        AILog.d(TAG, "mapInfoUpdate");

        // Map data updates are passed on as the raw intent for listeners to interpret.
        AINaviModelManager.getInstance().onMapStateChanged(intent);
    }

    private void dealConditionResult(Intent intent) {
        int errCode = 0;
        String trafficDesc = "";
        if (intent.hasExtra("EXTRA_TRAFFIC_CONDITION_RESULT")) {
            // errCode stays 0 when the extra is absent; the default 5 applies only when the extra
            // exists but is not an int.
            errCode = intent.getIntExtra("EXTRA_TRAFFIC_CONDITION_RESULT", 5);
        }
        if (intent.hasExtra("EXTRA_TRAFFIC_CONDITION_RESULT_MESSAGE")) {
            trafficDesc = intent.getStringExtra("EXTRA_TRAFFIC_CONDITION_RESULT_MESSAGE");
        }
        Intent trafficIntent = new Intent();
        trafficIntent.setAction("ACTION_ON_TRAFFIC_INFO");
        trafficIntent.putExtra("EXTRA_INT_TRAFFIC_ERRCODE", errCode);
        trafficIntent.putExtra("EXTRA_STRING_TRAFFIC_DESC", trafficDesc);
        AINaviModelManager.getInstance().onMapIntentCallBack(trafficIntent);
    }

    /**
     * Category 1 is treated as home and any other value as company.
     */
    private void dealHomeCompany(Intent intent) {
        int category = intent.getIntExtra("CATEGORY", 1);
        String poiName = intent.getStringExtra("POINAME");
        String address = intent.getStringExtra("ADDRESS");
        int distance = intent.getIntExtra("DISTANCE", 0);
        double lon = intent.getDoubleExtra("LON", 0.0D);
        double lat = intent.getDoubleExtra("LAT", 0.0D);
        // The POI is stored only when both coordinates are non-zero; for example, lat 0 with lon
        // 116 stores nothing, yet the change intent below is still sent with lat 0.
        if (lat != 0.0D && lon != 0.0D) {
            AILog.d(TAG, "home/company changed .");
            AIMapPoi bean = new AIMapPoi();
            bean.setName(poiName);
            bean.setAddress(address);
            bean.setDistance(distance);
            bean.setLongitude(lon);
            bean.setLatitude(lat);
            // The bean is stored as a Gson JSON string, so readers of the home and company POIs
            // must parse it back the same way.
            String poi = (new Gson()).toJson(bean).toString();
            if (category == 1) {
                NaviModelSpHelper.getInstance().setHomePoi(poi);
            } else {
                NaviModelSpHelper.getInstance().setCompanyPoi(poi);
            }
        }
        Intent homeOrCompanyIntent = new Intent();
        homeOrCompanyIntent.setAction("ACTION_HOME_OR_COMPANY_CHANGED");
        homeOrCompanyIntent.putExtra("EXTRA_INT_HOME_OR_COMPANY_TYPE", category);
        homeOrCompanyIntent.putExtra(
                "EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LAT",
                lat
        );
        homeOrCompanyIntent.putExtra(
                "EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LNG",
                lon
        );
        AINaviModelManager.getInstance().onMapIntentCallBack(homeOrCompanyIntent);
    }

    /**
     * The shared way this receiver ends voice interaction: app exit, state 32, screen touch,
     * better-route selection and dismissal of dialog type 4 all call it, and the tag names the
     * caller in the speech engine.
     */
    private void voiceExit() {
        SpeechEngine.getInputer().sleep("AmapReceiver#voiceExit");
    }


    private void dealParkMsg(Intent intent) {
        // The raw parking JSON is parsed and passed on as a parcelable list under
        // ACTION_ON_RECEIVE_PARK_NOTIFY.
        String parkJson = intent.getStringExtra("EXTRA_PARK_DATA");
        List<AIParkInfo> lstOfAIParkInfo = AmapJsonParser.parsePark(parkJson);
        Intent naviIntent = new Intent();
        naviIntent.setAction("ACTION_ON_RECEIVE_PARK_NOTIFY");
        naviIntent.putParcelableArrayListExtra("EXTRA_LIST_DATA_ON_RECEIVE_PARK_NOTIFY",
                (ArrayList<? extends Parcelable>) lstOfAIParkInfo
        );
        AINaviModelManager.getInstance().onMapIntentCallBack(naviIntent);
    }

    private void dealTouchMsg(Intent intent) {
        AILog.d(TAG, "dealTouchMsg");
        // A touch on the map screen during navigation ends the current voice interaction.
        voiceExit();
    }

    private void dealContinueJourney(Intent intent) {
        // The time is recorded before the preparation check, so the 1000 ms guard against
        // voiceExit applies even when the message is otherwise ignored.
        dealCJTime = System.currentTimeMillis();
        if (NaviModelSpHelper.getInstance().isAmapPrepareNavi()) {
            AILog.d(TAG, "dealContinueJourney return");
        } else {
            // Navigation state is reset to -1 before listeners are told that a continued
            // navigation can be offered.
            NaviModelSpHelper.getInstance().setNaviState(-1);
            String title = intent.getStringExtra("EXTRA_ENDURANCE_DATA");
            Intent naviIntent = new Intent();
            naviIntent.setAction("ACTION_ON_CONTINUE_NAVI");
            naviIntent.putExtra("EXTRA_STRING_DATA_TITLE_ON_CONTINUE_NAVI", title);
            AINaviModelManager.getInstance().onMapIntentCallBack(naviIntent);
        }
    }

    /**
     * Answers a control request with a broadcast on the receive action carrying the same key type,
     * declaring name type 1 and enabling traffic-jam avoidance and parking support.
     */
    private void dealRequestControl(Context context, Intent receivedIntent) {
        Intent intent = new Intent();
        intent.setAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        intent.putExtra("KEY_TYPE", AmapProperty.KeyType.MAP_NAVI_REQUEST_CONTROL);
        intent.putExtra("EXTRA_VOICE_CONTROL_NAME_TYPE", 1);
        intent.putExtra("EXTRA_VOICE_CONTROL_AVOID_TRAFFIC_JAM", true);
        intent.putExtra("EXTRA_VOICE_CONTROL_PARK", true);
        context.sendBroadcast(intent);
    }

    private void dealBetterRoute(Context context, Intent intent) {
        Intent naviIntent = new Intent();
        naviIntent.setAction("ACTION_ON_RECEIVE_BETTER_ROUTE_NOTIFY");
        // The message text is forwarded as is and may be null when the map supplies none.
        naviIntent.putExtra("EXTRA_STRING_DATA_ON_RECEIVE_BETTER_ROUTE_NOTIFY", intent.getStringExtra("EXTRA_AVOID_TRAFFIC_JAM_MESSAGE"));

        AINaviModelManager.getInstance().onMapIntentCallBack(naviIntent);
    }

    private void dealBetterRouteSelect() {
        voiceExit();
    }

    private void dealBackHomeOrCompany(Context context, Intent intent) {
        // A missing flag reads as false, which becomes type 1; only an explicit true gives type 0.
        boolean isBackHome = intent.getBooleanExtra("EXTRA_HOME_OR_COMPANY_WHAT", false);
        String time = intent.getStringExtra("EXTRA_HOME_OR_COMPANY_ETA");

        Intent naviIntent = new Intent();
        naviIntent.setAction("ACTION_ON_RECEIVE_HC_NOTIFY");
        naviIntent.putExtra("EXTRA_INT_DATA_TYPE_ON_RECEIVE_HC_NOTIFY", isBackHome ? 0 : 1);
        naviIntent.putExtra("EXTRA_STRING_DATA_TIME_ON_RECEIVE_HC_NOTIFY", time);

        AINaviModelManager.getInstance().onMapIntentCallBack(naviIntent);
    }

    private void dealNofificationDialogDismiss(Intent intent) {
        int type = intent.getIntExtra("EXTRA_MESSAGE_TYPE", 0);
        // Type 2 reuses the touch action with value 1001, so the same listener that handles map
        // touches receives the dialog dismissal; other types than 2 and 4 are ignored.
        if (type == 2) {//回家or公司选择对话关闭 直接非正常关闭打开 回家or公司 导航方式
            Intent naviIntent = new Intent();
            naviIntent.setAction("ACTION_ON_MAP_APP_TOUCH_INTENT");
            // 目前主要 回家or公司取消导航用
            naviIntent.putExtra("EXTRA_INT_MAP_APP_TOUCH_INTENT", 1001);
            AINaviModelManager.getInstance().onMapIntentCallBack(naviIntent);
        } else if (type == 4) {
            voiceExit();
        }
    }

    private void reportEvent(Intent intent) {
    }

    private void onReceiveCollectionLocation(Intent intent) {
        // Only logged; the favourite location is neither stored nor forwarded.
        String collectionInfo = intent.getStringExtra("EXTRA_FAVORITE_MY_LOCATION");
        AILog.d(TAG, "onReceiveCollectionLocation" + collectionInfo);
    }

    private void onReceiveFrontTraffic(Intent intent) {
        String trafficInfo = intent.getStringExtra("EXTRA_LOCATION_TRAFFIC_INFO");
        AILog.d(TAG, "onReceiveFrontTraffic" + trafficInfo);
        // Non-empty traffic text is spoken directly through the TTS engine without going through
        // AINaviModelManager.
        if (!TextUtils.isEmpty(trafficInfo)) {
            SpeechEngine.getTtsEngine().speak(trafficInfo);
        }
    }
}
