/*
 * Answers feature switches for navigation through static getters, each of which logs its answer
 * before returning it. Most return a constant fixed in the method. The methods for common
 * recommend, destination weather and drive report instead read an integer setting from AiKeys,
 * where only 1 turns the feature on. isUseExtraFlow and isUseExtraDestWeather also need a usable
 * network through NetworkUtil. No state is kept, so each answer reflects the settings and network
 * at call time.
 */
package com.quavador.unit.navi.binder.channel;

import com.quavador.aidatastorage.keys.AiKeys;
import com.quavador.ailocation.NetworkUtil;
import com.quavador.lyra.ailog.AILog;
import com.quavador.util.Utils;

public class NaviMultiChannelVal {
    private static String TAG = NaviMultiChannelVal.class.getSimpleName();

    public static boolean isUseOfflineNavi() {
        boolean isUseOffLineNavi = false;
        long cost = System.currentTimeMillis();
        AILog.d(TAG, "isUseOffLineNavi =" + isUseOffLineNavi + ",cost=" + (System.currentTimeMillis() - cost));
        return isUseOffLineNavi;
    }

    public static boolean isUseMapTraffic() {
        boolean isUseMapTraffic = false;
        // Returns a constant; the number printed after the key name in this and the following
        // getters' log lines is a literal that matches the constant, not a value read at run time.
        AILog.d(TAG, "isUseMapTraffic=" + isUseMapTraffic + ",Navi.NAVI_USE_MAP_TRAFFIC=" + 0);
        return isUseMapTraffic;
    }

    public static boolean isUseNaviContinuePush() {
        boolean isUseNaviContinuePush = true;
        AILog.d(TAG, "isUseNaviContinuePush=" + isUseNaviContinuePush + ",Navi.NAVI_USE_MAP_CONTINUE_NAVI_PUSH=" + 1);
        return isUseNaviContinuePush;
    }

    public static boolean isUseMapExtendWakeUp() {
        boolean isUseMapExtendWakeUp = true;
        AILog.d(TAG, "isUseMapExtendWakeUp=" + isUseMapExtendWakeUp + ",Navi.NAVI_USE_MAP_EXTEND_WAKEUP=" + 1);
        return isUseMapExtendWakeUp;
    }

    public static boolean isUseListWordWakeUp() {
        boolean isUseListWordWakeUp = true;
        AILog.d(TAG, "isUseListWordWakeUp=" + isUseListWordWakeUp + ",Navi.NAVI_USE_LIST_WAKEUP_WORD=" + 1);
        return isUseListWordWakeUp;
    }

    public static boolean isUseSegmentNavi() {
        boolean isUseSegmentNavi = true;
        AILog.d(TAG, "isUseSegmentNavi=" + isUseSegmentNavi + ",Navi.NAVI_USE_SEGMENT_NAVI=" + 1);
        return isUseSegmentNavi;
    }

    public static boolean isLocateToMap() {
        boolean isLocateToMap = false;
        AILog.d(TAG, "isLocateToMap=" + isLocateToMap + ",Navi.NAVI_LOCATE_TO_MAP=" + 0);
        return isLocateToMap;
    }

    public static boolean isAccOffCleanNaviStatus() {
        boolean isAccOffCleanNaviStatus = true;
        AILog.d(TAG, "isAccOffCleanNaviStatus=" + isAccOffCleanNaviStatus + ",Navi.NAVI_ACC_OFF_CLEAN_NAVI_STATUS=" + 1);
        return isAccOffCleanNaviStatus;
    }

    public static boolean isUseRoutePlanFlow() {
        boolean isUseRoutePlanFlow = false;
        AILog.d(TAG, "isUseRoutePlanFlow=" + isUseRoutePlanFlow + ",Navi.NAVI_USE_ROUTE_PLAN_FLOW=" + 0);
        return isUseRoutePlanFlow;
    }

    public static boolean isUseExtraFlow() {
        boolean isUseExtraFlow = false;
        AILog.d(TAG, "isUseExtraFlow=" + isUseExtraFlow + ",Navi.NAVI_USE_EXTRA_FLOW=" + 0);
        // Because the flag is false and && short-circuits, the network check never runs and the
        // result is false.
        return isUseExtraFlow && NetworkUtil.isNetworkAvailable(Utils.getContext());
    }

    public static boolean isUseExtraCommonRecommend() {
        boolean ret = false;
        // A missing key gives -1, and -1, 0 or any value other than 1 leaves the feature off.
        int open = AiKeys.getInt("setting_int_key_common_recommend", -1);
        if (open == 1) {
            ret = true;
        } else {
            ret = false;
        }
        AILog.d(TAG, "isUseExtraCommonRecommend ret=" + ret + ",open=" + open);
        return ret;
    }

    public static boolean isUseExtraDestWeather() {
        boolean ret = false;
        int open = AiKeys.getInt("setting_int_key_dest_weather", -1);
        if (open == 1) {
            ret = true;
        } else {
            ret = false;
        }
        AILog.d(TAG, "isUseExtraDestWeather ret=" + ret + ",open=" + open);
        // The network is checked after the log line, so the logged ret shows the setting alone;
        // when the setting is off, && skips the network call.
        ret = ret && NetworkUtil.isNetworkAvailable(Utils.getContext());
        return ret;
    }

    public static boolean isUseExtraDriveReport() {
        boolean ret = false;
        // Same rule as the other settings: only a stored 1 enables it, and no network is needed
        // here.
        int open = AiKeys.getInt("setting_int_key_drive_report", -1);
        if (open == 1) {
            ret = true;
        } else {
            ret = false;
        }
        AILog.d(TAG, "isUseExtraDriveReport ret=" + ret + ",open=" + open);
        return ret;
    }
}
