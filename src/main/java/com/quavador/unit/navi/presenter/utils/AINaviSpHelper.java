/*
 * Keeps navigation settings and counters in the private key-value store supplied by BaseStorage,
 * through one lazily created instance. Each getter reads a key with a fixed default, and each
 * setter writes it through edit().apply(), most of them logging the new value. The list of pass
 * POIs is kept as a single JSON array string, converted with Gson in both directions.
 */
package com.quavador.unit.navi.presenter.utils;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.aidatastorage.IDataStorage;
import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AIPassPoi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AINaviSpHelper extends BaseStorage {

    private final String TAG = AINaviSpHelper.class.getSimpleName();
    /**
     * Set once in the constructor from getPrivate(); every getter and setter goes through this
     * store.
     */
    private IDataStorage mSp;

    private AINaviSpHelper() {
        mSp = getPrivate();
    }

    /**
     * Key names under which values are stored; renaming one leaves values saved under the old name
     * unread.
     */
    public static final String PREF_KEY_SAPA_SHOW_TIMES = "pref_key_sapa_show_times";
    public static final String PREF_KEY_LIMIT_NEED_SHOW = "pref_key_limit_need_show";
    public static final String PREF_KEY_LIMIT_SHOW_TIMES = "pref_key_limit_show_times";
    public static final String PREF_KEY_PASS_NAVI_SHOW_TIMES = "pref_key_pass_navi_show_times";
    public static final String PREF_KEY_NAVI_GUIDE_SHOW_TIMES = "pref_key_navi_guide_show_times";
    public static final String PREF_KEY_NAVI_MAP_DAY_NIGHT_MODE = "pref_key_navi_map_day_night_mode";
    public static final String PREF_KEY_NAVI_NEWER_SHOW_GUID_TIMES = "pref_key_navi_newer_show_guid_times";
    public static final String PREF_KEY_LAST_END_NAVI_UTC = "pref_key_last_end_navi_utc";
    public static final String PREF_KEY_IS_THIRD_NAVI = "pref_key_is_third_navi";
    public static final String PREF_KEY_POIPASS = "pref_key_poipass";
    public static final String PREF_KEY_NAVI_RP_STRATEGY = "pref_key_navi_rp_strategy";  // 导航路径规划策略

    /**
     * 导航到达服务区的提示次数
     */
    public int getSapaShowTimes() {
        // Like the other show-count getters, returns 0 until the key is first written.
        return mSp.getInt(PREF_KEY_SAPA_SHOW_TIMES, 0);
    }

    public void setSapaShowTimes(int value) {
        AILog.i(TAG, "setSapaShowTimes : " + value);
        mSp.edit().putInt(PREF_KEY_SAPA_SHOW_TIMES, value).apply();
    }

    public boolean isShowLimitNeeded() {
        return mSp.getBoolean(PREF_KEY_LIMIT_NEED_SHOW, false);
    }

    public void setShowLimitNeeded(boolean isNeeded) {
        mSp.edit().putBoolean(PREF_KEY_LIMIT_NEED_SHOW, isNeeded).apply();
    }

    public int getLimitShowTimes() {
        return mSp.getInt(PREF_KEY_LIMIT_SHOW_TIMES, 0);
    }

    public void setLimitShowTimes(int value) {
        AILog.i(TAG, "setLimitShowTimes : " + value);
        mSp.edit().putInt(PREF_KEY_LIMIT_SHOW_TIMES, value).apply();
    }

    /**
     * 获取上次结束导航的时间
     * */
    public long getLastEndNaviUtc() {
        // Returns 0 until the first navigation end time is saved.
        return mSp.getLong(PREF_KEY_LAST_END_NAVI_UTC, 0);
    }

    /**
     * 设置本次结束导航的时间
     * */
    public void setLastEndNaviUtc(long value) {
        AILog.i(TAG, "setLastEndNaviUtc : " + value);
        mSp.edit().putLong(PREF_KEY_LAST_END_NAVI_UTC, value).apply();
    }

    /**
     * 经过模式播报的次数
     */
    public int getPassNaviShowTimes() {
        return mSp.getInt(PREF_KEY_PASS_NAVI_SHOW_TIMES, 0);
    }

    public void setPassNaviShowTimes(int value) {
        AILog.i(TAG, "setPassNaviShowTimes : " + value);
        mSp.edit().putInt(PREF_KEY_PASS_NAVI_SHOW_TIMES, value).apply();
    }

    public boolean isThirdNavi() {
        // Defaults to true, unlike the limit flag, so a store that was never written answers true.
        return mSp.getBoolean(PREF_KEY_IS_THIRD_NAVI, true);
    }

    public void setThirdNavi(boolean isThirdNavi) {
        mSp.edit().putBoolean(PREF_KEY_IS_THIRD_NAVI, isThirdNavi).apply();
    }

    public int getNaviGuideShowTimes() {
        return mSp.getInt(PREF_KEY_NAVI_GUIDE_SHOW_TIMES, 0);
    }

    public void setNaviGuideShowTimes(int value) {
        AILog.i(TAG, "setNaviGuideShowTimes : " + value);
        mSp.edit().putInt(PREF_KEY_NAVI_GUIDE_SHOW_TIMES, value).apply();
    }

    public int getNaviNewerGuideShowTimes() {
        return mSp.getInt(PREF_KEY_NAVI_NEWER_SHOW_GUID_TIMES, 0);
    }

    public void setNaviNewerGuideShowTimes(int value) {
        AILog.i(TAG, "setNaviNewerGuideShowTimes : " + value);
        mSp.edit().putInt(PREF_KEY_NAVI_NEWER_SHOW_GUID_TIMES, value).apply();
    }

    /**
     * 地图白天/夜间模式，默认 0
     */
    public int getNaviMapDayNightMode() {
        return mSp.getInt(PREF_KEY_NAVI_MAP_DAY_NIGHT_MODE, 0);
    }

    public void setNaviMapDayNightMode(int value) {
        AILog.i(TAG, "setNaviMapDayNightMode : " + value);
        mSp.edit().putInt(PREF_KEY_NAVI_MAP_DAY_NIGHT_MODE, value).apply();
    }

    public void setPassPoiInfo(List<AIPassPoi> lstOfPassPoi) {
        // A null or empty list is stored as "[]" rather than skipped, so a later read yields an
        // empty list instead of the previous entries.
        String jsonArrayInfo = "[]";
        if (lstOfPassPoi != null && lstOfPassPoi.size() > 0) {
            jsonArrayInfo = new Gson().toJson(lstOfPassPoi);
        }
        AILog.i(TAG, "jsonArrayInfo : " + jsonArrayInfo);
        mSp.edit().putString(PREF_KEY_POIPASS, jsonArrayInfo).apply();
    }

    public List<AIPassPoi> getPassPoiInfo() {
        String jsonArrayInfo = mSp.getString(PREF_KEY_POIPASS, "[]");
        // The TypeToken keeps the element type so Gson builds AIPassPoi objects; a missing key
        // falls back to "[]" and gives an empty list, not null.
        return new Gson().fromJson(jsonArrayInfo, new TypeToken<List<AIPassPoi>>() {}.getType());
    }

    public int getRoutePlanStrategy() {
        // Returns -1 while no strategy has been saved, so callers can tell an unset value from a
        // stored 0.
        return mSp.getInt(PREF_KEY_NAVI_RP_STRATEGY, -1);
    }

    public void setRoutePlanStrategy(int routePlanStrategy) {
        AILog.i(TAG, "setRoutePlanStrategy : " + routePlanStrategy);
        mSp.edit().putInt(PREF_KEY_NAVI_RP_STRATEGY, routePlanStrategy).apply();
    }

    /**
     * The holder class is initialised on the first call, so the store is opened then; JVM class
     * initialisation makes that creation happen once even across threads.
     */
    public static AINaviSpHelper getInstance() {
        return InnerInstance.innerInstance;
    }
    private static class InnerInstance {
        public static AINaviSpHelper innerInstance = new AINaviSpHelper();
    }
}
