/*
 * Singleton wrapper over the module's private key-value store from BaseStorage.getPrivate, with
 * typed getters and setters for navigation state. It holds navigation and foreground flags,
 * serialized start, destination and unfinished POIs, home and company POIs, route info, the
 * traffic-show flag, speed limit, map cache and map type. Every write calls edit() followed by
 * apply(). Keys never written read back as -1 for ints, false for booleans, "" for most strings
 * and "[]" for the map cache. Map readiness is kept only in memory, and its switch from not ready
 * to ready triggers AINaviUtils.notifyMapReady.
 */
package com.quavador.unit.navi.model.utils;

import android.support.annotation.NonNull;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.aidatastorage.IDataStorage;
import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.utils.AINaviUtils;

public class NaviModelSpHelper extends BaseStorage {
    private final String TAG = NaviModelSpHelper.class.getSimpleName();

    public static final String PREF_KEY_NAVI_STATE = "pref_key_nav_state";
    public static final String PREF_KEY_NAVI_FOREGROUND_STATE = "pref_key_navi_foreground_state";
    public static final String PREF_KEY_NAVI_DEST_BEAN = "pref_key_nav_dest_bean";
    public static final String PREF_KEY_NAVI_START_BEAN = "pref_key_nav_start_bean";
    public static final String PREF_KEY_LAST_UN_FINISH_NAVI_BEAN = "pref_key_last_un_finish_nav_bean";
    public static final String PREF_KEY_AMAP_ROUTE_INFO = "pref_key_amap_route_info";
    public static final String PREF_KEY_AMAP_PREPARE_NAVI = "pref_key_amap_prepare_navi";
    public static final String PREF_KEY_LAST_HOME = "pref_key_last_home";
    public static final String PREF_KEY_LAST_COMPANY = "pref_key_last_company";
    public static final String PREF_KEY_TRAFFIC_SHOW_STATE = "pref_key_traffic_show_state";
    public static final String PREF_KEY_CURRENT_LIMITED_SPEED = "pref_key_current_limited_speed";

    // MapView状态缓存
    public static final String PREF_KEY_MAP_CACHE = "pref_key_map_cache";
    // 当前地图类型
    public static final String PREF_KEY_CURRENT_MAP_TYPE = "pref_current_map_type";
    public static final String PREF_KEY_MAP_HAS_READY = "pref_key_map_has_ready";


    /**
     * Obtained once in the constructor; every stored accessor reads and writes through this one
     * store.
     */
    private IDataStorage mSp;
    /**
     * Not persisted: it starts false each time the singleton is created, unlike the stored values.
     */
    private boolean isMapReady = false;

    private NaviModelSpHelper() {
        mSp = getPrivate();
    }

    /**
     * Holder class: the instance is created on the first getInstance call, with the JVM making
     * that creation thread-safe.
     */
    private static class InnerInstance {
        public static NaviModelSpHelper innerInstance = new NaviModelSpHelper();
    }

    public int getNaviState() {
        // -1 means no navigation state has been stored yet.
        return mSp.getInt(PREF_KEY_NAVI_STATE, -1);
    }

    public void setNaviState(int value) {
        AILog.i(TAG, "setNaviState : " + value);
        mSp.edit().putInt(PREF_KEY_NAVI_STATE, value).apply();
    }

    public void setNaviForegroundState(boolean value) {
        mSp.edit().putBoolean(PREF_KEY_NAVI_FOREGROUND_STATE, value).apply();
    }

    public boolean isNaviForeground() {
        return mSp.getBoolean(PREF_KEY_NAVI_FOREGROUND_STATE, false);
    }

    public void setAmapPrepareNavi(boolean prepareNavi) {
        mSp.edit().putBoolean(PREF_KEY_AMAP_PREPARE_NAVI, prepareNavi).apply();
    }

    public boolean isAmapPrepareNavi() {
        return mSp.getBoolean(PREF_KEY_AMAP_PREPARE_NAVI, false);
    }

    public void setRouteInfo(String value) {
        AILog.i(TAG, "setRouteInfo : " + value);
        mSp.edit().putString(PREF_KEY_AMAP_ROUTE_INFO, value).apply();
    }

    public String getRouteInfo() {
        return mSp.getString(PREF_KEY_AMAP_ROUTE_INFO, "");
    }

    public void setNaviDestPoi(String value) {
        AILog.i(TAG, "setNaviDestPoi : " + value);
        mSp.edit().putString(PREF_KEY_NAVI_DEST_BEAN, value).apply();
    }

    public String getNaviDestPoi() {
        return mSp.getString(PREF_KEY_NAVI_DEST_BEAN, "");
    }

    public String getNaviStartPoi() {
        return mSp.getString(PREF_KEY_NAVI_START_BEAN, "");
    }

    public void setNaviStartPoi(String value) {
        AILog.i(TAG, "setNaviStartPoi : " + value);
        mSp.edit().putString(PREF_KEY_NAVI_START_BEAN, value).apply();
    }

    public void setLastUnFinishDestination(String value) {
        AILog.i(TAG, "setLastUnFinishDestination : " + value);
        mSp.edit().putString(PREF_KEY_LAST_UN_FINISH_NAVI_BEAN, value).apply();
    }

    public String getLastUnFinishDestination() {
        return mSp.getString(PREF_KEY_LAST_UN_FINISH_NAVI_BEAN, "");
    }

    /*home */
    public String getHomePoi() {
        String gotoHome = mSp.getString(PREF_KEY_LAST_HOME, "");
        AILog.i(TAG, "get home poi : " + gotoHome);
        return gotoHome;
    }

    public void setHomePoi(String poi) {
        AILog.i(TAG, "store home poi : " + poi);
        mSp.edit().putString(PREF_KEY_LAST_HOME, poi).apply();
    }

    /**company*/
    public String getCompanyPoi() {
        String gotoPoi = mSp.getString(PREF_KEY_LAST_COMPANY, "");
        AILog.i(TAG, "stored company poi : " + gotoPoi);
        return gotoPoi;
    }

    public void setCompanyPoi(String poi) {
        AILog.i(TAG, "store company poi : " + poi);
        mSp.edit().putString(PREF_KEY_LAST_COMPANY, poi).apply();
    }

    /**
     * 路况展开状态保存
     */
    public boolean isTrafficShowState() {
        boolean trafficShowState = mSp.getBoolean(PREF_KEY_TRAFFIC_SHOW_STATE, false);
        AILog.d(TAG, "PREF_KEY_TRAFFIC_SHOW_STATE" + trafficShowState);
        return trafficShowState;
    }

    /**
     * 路况展开状态保存
     */
    public void setTrafficShowState(boolean trafficShowState) {
        AILog.d(TAG, "PREF_KEY_TRAFFIC_SHOW_STATE" + trafficShowState);
        // AINaviSearchTraffic sets this to true after each parsed traffic reply, before calling
        // its listener.
        mSp.edit().putBoolean(PREF_KEY_TRAFFIC_SHOW_STATE, trafficShowState).apply();
    }

    /**
     * 当前道路限速
     */
    public int getCurrentLimitedSpeed() {
        // -1 means no speed limit has been stored.
        return mSp.getInt(PREF_KEY_CURRENT_LIMITED_SPEED, -1);
    }

    /**
     * 当前道路限速
     */
    public void setCurrentLimitedSpeed(int value) {
        AILog.i(TAG, "setCurrentLimitedSpeed : " + value);
        mSp.edit().putInt(PREF_KEY_CURRENT_LIMITED_SPEED, value).apply();
    }



    /**
     * @return {@code String} 地图MapView的序列化缓存
     */
    @NonNull
    public String getMapCache() {
        // A cache that was never written reads as an empty JSON array rather than an empty string.
        return mSp.getString(PREF_KEY_MAP_CACHE, "[]");
    }

    /**
     * 设置MapView序列化缓存
     *
     * @param value 地图缓存的json串
     */
    public void setMapCache(@NonNull String value) {
        mSp.edit().putString(PREF_KEY_MAP_CACHE, value).apply();
    }

    /**
     * 清空缓存
     */
    public boolean cleanMapCache() {
        // The result is whether contains no longer finds the key right after the removal is
        // applied.
        mSp.edit().remove(PREF_KEY_MAP_CACHE).apply();
        return !mSp.contains(PREF_KEY_MAP_CACHE);
    }

    public int getCurrentMapType() {
        int defaultMapType = mSp.getInt(PREF_KEY_CURRENT_MAP_TYPE, -1);
        AILog.i(TAG, "current map type : " + defaultMapType);
        return defaultMapType;
    }

    public void setCurrentMapType(int mapType) {
        AILog.i(TAG, "store current map type : " + mapType);
        mSp.edit().putInt(PREF_KEY_CURRENT_MAP_TYPE, mapType).apply();
    }

    public boolean isMapReady() {
        AILog.i(TAG, "isMapReady: " + isMapReady);
        return isMapReady;
    }

    public void setMapReady(boolean mapReady) {
        AILog.i(TAG, "setMapReady ready: " + mapReady + " , isMapReady :" + isMapReady);
        // Notifies only on a change from false to true: setMapReady(true) twice notifies once, and
        // true, false, true notifies twice.
        if (!isMapReady && mapReady) {
            AINaviUtils.notifyMapReady();
        }
        // Assigned after the check so that the comparison above sees the previous value.
        isMapReady = mapReady;

    }


    public static NaviModelSpHelper getInstance() {
        return NaviModelSpHelper.InnerInstance.innerInstance;
    }
}
