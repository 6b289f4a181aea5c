/*
 * Tracks one navigation session's route figures from guide intents. onStartNavi creates a fresh
 * AINaviInfo and records the start time in seconds. onNaviGuide fills it in and adds up distance
 * driven across route changes. onEndNavi clears the info and all counters, while onResetNaviInfo
 * clears only the info. Guide updates that arrive with no info present are ignored.
 */
package com.quavador.unit.navi.model.dal;

import android.content.Intent;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AINaviInfo;

/**
 * 负责各地图中导航相关信息的获取，数据统一
 */
public class AINaviDal {

    private String TAG = "AINaviDal";
    private AINaviDal() {
    }

    public static AINaviDal getInstance() {
        return AINaviDalHolder.instance;
    }

    private static final class AINaviDalHolder {

        public static AINaviDal instance = new AINaviDal();
    }

    AINaviInfo naviInfo;
    /**
     * 记录进入导航的时间戳
     */
    private long startNaviUtc;


    public void onStartNavi(Intent intent) {

        AILog.d(TAG, "onStartNavi");
        naviInfo = new AINaviInfo();
        startNaviUtc = System.currentTimeMillis()/1000;
    }


    /**
     * The distance counters stay as they are here; only onEndNavi zeroes them.
     */
    public void onResetNaviInfo() {
        AILog.d(TAG, "onResetNaviInfo");
        naviInfo = null;
    }

    public void onEndNaviBeforeDataReset(Intent intent) {
        AILog.d(TAG, "onEndNaviBeforeDataReset");
    }

    public void onEndNavi(Intent intent) {
        AILog.d(TAG, "onEndNavi");
        naviInfo = null;
        lastTotalDis = 0;
        startNaviUtc = 0;
        deltaRouteDisBase = 0;
        curRouteDis = 0;
    }

    /**
     * These hold the last total route distance seen, the distance driven on earlier routes, and
     * the distance driven on the current route.
     */
    private int lastTotalDis;
    private int deltaRouteDisBase;
    private int curRouteDis;

    public void onNaviGuide(Intent intent) {
        AILog.d(TAG, "onNaviGuide");
        if (intent == null || naviInfo == null) {
            return;
        }
        // Any extra that is missing reads as -1.
        naviInfo.routeTotalDis = intent.getIntExtra("EXTRA_INT_DATA_NAVI_GUIDE_TOTAL_DIS", -1);
        naviInfo.routeTotalTime = intent.getIntExtra("EXTRA_INT_DATA_NAVI_GUIDE_TOTAL_TIME", -1);
        naviInfo.routeRemainDis = intent.getIntExtra("EXTRA_INT_DATA_NAVI_GUIDE_REMAIN_DIS", -1);
        naviInfo.routeRemainTime = intent.getIntExtra("EXTRA_INT_DATA_NAVI_GUIDE_REMAIN_TIME", -1);

        // A changed total counts as a new route, so the old route's driven distance is added to
        // the base. Example: total 1000 with 400 remaining gives 600 driven. A new route with
        // total 900 and 900 remaining then gives base 600 and 600 driven; at 700 remaining the
        // drive is 800.
        if (naviInfo.routeTotalDis != lastTotalDis) {
            lastTotalDis = naviInfo.routeTotalDis;
            deltaRouteDisBase += curRouteDis;
        }

        curRouteDis = naviInfo.routeTotalDis - naviInfo.routeRemainDis;
        naviInfo.driveDis = deltaRouteDisBase + curRouteDis;

        // Seconds elapsed since onStartNavi.
        naviInfo.driveTime = (int) (System.currentTimeMillis() / 1000 - startNaviUtc);

        AILog.d(TAG, "naviInfo=" + naviInfo.toString());

    }


    public AINaviInfo getNaviInfo() {
        return naviInfo;
    }
}
