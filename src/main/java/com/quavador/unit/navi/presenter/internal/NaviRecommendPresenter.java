/*
 * Picks at most one point of interest from a search result list to recommend, and remembers for
 * each keyword and city which one was recommended and when. That memory is an in-memory map copied
 * to a database through RecommendBeanDB. init must run first to load the map, and setCacheKey must
 * set the keyword and city before dealRecommend or saveNaviRecommend is called. A successful
 * recommendation clears the keyword, so later calls return null until setCacheKey runs again.
 * Every public entry point except the key setters first checks
 * NaviMultiChannelVal.isUseExtraCommonRecommend() and does nothing when it is false.
 */
package com.quavador.unit.navi.presenter.internal;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.channel.NaviMultiChannelVal;
import com.quavador.unit.navi.presenter.internal.db.RecommendBean;
import com.quavador.unit.navi.presenter.internal.db.RecommendBeanDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 过滤推荐
 */
public class NaviRecommendPresenter extends BaseInternalPresenter<AIMapPoi> {

    /**
     * A first-time recommendation needs the first result's distance to be strictly above zero and
     * at most this value.
     */
    private static final int LIMIT_DISTANCE    = 30000;//30000米
    /**
     * Joined with the city as "keyword_city" to form the cache key; when null or empty,
     * dealRecommend and saveNaviRecommend do nothing.
     */
    private String           cacheSearchKeyWord;
    private String           cacheSearchCity;
    /**
     * Maps the "keyword_city" key to the last recommendation for it; stays null until init loads
     * it.
     */
    Map<String, RecommendBean> cacheMap;

    /**
     * Compared with the bean's utc, which is stored in epoch seconds.
     */
    private static final int CACHE_TIME = 300;//300秒

    /**
     * Runs once, when the holder class first creates the instance, and registers that instance
     * with the manager.
     */
    private NaviRecommendPresenter() {
        super();
        NaviInternalPresenterManager.getInstance().register(this);
    }

    public void setCacheKey(String cacheKey, String cacheCity) {
        AILog.d(TAG, "setCacheKey cacheSearchKeyWord=" + cacheKey + ",cacheSearchCity=" + cacheCity);
        cacheSearchKeyWord = cacheKey;
        cacheSearchCity = cacheCity;
    }

    /**
     * Sets empty strings rather than null; either way the TextUtils.isEmpty check stops further
     * recommendations until setCacheKey runs again.
     */
    public void resetCacheKey() {
        AILog.d(TAG, "resetCacheKey");
        cacheSearchKeyWord = "";
        cacheSearchCity = "";
    }

    /**
     * Returns null when nothing is recommended, otherwise a one-element list. Example: "park_X" is
     * cached with utc 1000. At now 1200, 200 <= 300, so the result is null. At now 1400 the entry
     * has expired, so the cached poi id is searched in data; if it is found, utc becomes 1400 and
     * that poi is returned.
     */
    public List<AIMapPoi> dealRecommend(List<AIMapPoi> data) {
        AILog.d(TAG, "dealRecommend");
        List<AIMapPoi> result = null;
        if (!NaviMultiChannelVal.isUseExtraCommonRecommend()) {
            AILog.d(TAG, "dealRecommend no use extra null return!");
            return result;
        }
        if (TextUtils.isEmpty(cacheSearchKeyWord)) {
            AILog.d(TAG, "dealRecommend cacheSearchKeyWord is empty return !");
            return result;
        }
        if (cacheMap == null) {
            AILog.d(TAG, "dealRecommend cacheMap is null return !");
            return result;
        }
        if (data == null || data.size() <= 0) {
            AILog.d(TAG, "dealRecommend lstOfPoi is empty return !");
            return result;
        }
        // String concatenation turns a null city into the text "null", so "park" with no city
        // gives "park_null".
        String key = cacheSearchKeyWord + "_" + cacheSearchCity;
        if (cacheMap.containsKey(key)) {
            RecommendBean historyBean = cacheMap.get(key);
            long utc = historyBean.getUtc();
            String poiId = historyBean.getPoiId();
            long nowUtc = (System.currentTimeMillis() / 1000);
            /* 时间没过期,只支持相同词在时间内不重复推荐 */
            if (nowUtc - utc <= CACHE_TIME) {
                AILog.d(TAG, "dealRecommend cache inner !");
                return result;
            }
            /* 时间过期之后有缓存,数据中也有，按照缓存来 */
            AIMapPoi aiMapPoi = getPoiById(poiId, data);
            if (aiMapPoi != null) {
                // Refreshing utc restarts the window, and saveCacheData writes both to the map and
                // to the database.
                historyBean.setUtc(nowUtc);
                saveCacheData(key, historyBean);
                // Clearing the keyword makes a repeat call with the same data return null.
                resetCacheKey();
                AILog.d(TAG, "dealRecommend local contains deal !");
                result = new ArrayList<>();
                result.add(aiMapPoi);
                return result;
            }
            /* 时间过期之后有缓存, 不推荐 */
            AILog.d(TAG, "dealRecommend local not contains !");
            return result;
        } else {
            /* 第一个满足,并且缓存中没有的推荐 */
            if (data.get(0) != null) {
                AIMapPoi aiMapPoi = data.get(0);
                long dist = aiMapPoi.getDistance();
                // A distance of zero is excluded, and String.contains is case-sensitive.
                if (dist > 0 && dist <= LIMIT_DISTANCE && aiMapPoi.getName().contains(cacheSearchKeyWord)) {
                    RecommendBean recommendBean = new RecommendBean();
                    recommendBean.setKey(key);
                    recommendBean.setUtc((System.currentTimeMillis() / 1000));
                    recommendBean.setPoiId(aiMapPoi.getPoiId());
                    saveCacheData(key, recommendBean);
                    resetCacheKey();
                    AILog.d(TAG, "dealRecommend first recommend deal!");
                    // subList is a view backed by the caller's list, not a copy.
                    return data.subList(0, 1);
                }
                AILog.d(TAG, "dealRecommend distance no recommend !");
            }
        }
        return result;
    }

    /**
     * Linear scan that skips null entries and returns the first poi whose id matches.
     */
    private AIMapPoi getPoiById(String poiId, List<AIMapPoi> data) {
        if (TextUtils.isEmpty(poiId) || data == null || data.size() <= 0) {
            AILog.d(TAG, "getPoiById data err!");
            return null;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null && TextUtils.equals(poiId, data.get(i).getPoiId())) {
                AILog.d(TAG, "getPoiById found index=" + i);
                return data.get(i);
            }
        }
        AILog.d(TAG, "getPoiById not found");
        return null;
    }

    /**
     * Stores the given poi under the current key with the current time, replacing any poi id
     * already there. dealRecommend then stays silent for this key for CACHE_TIME. Unlike
     * dealRecommend, it leaves the keyword set.
     */
    public void saveNaviRecommend(AIMapPoi aiMapPoi) {
        AILog.d(TAG, "saveNaviRecommend");
        if (!NaviMultiChannelVal.isUseExtraCommonRecommend()) {
            AILog.d(TAG, "dealRecommend no use extra null return!");
            return;
        }
        if (TextUtils.isEmpty(cacheSearchKeyWord) || aiMapPoi == null) {
            return;
        }
        String key = cacheSearchKeyWord + "_" + cacheSearchCity;
        RecommendBean recommendBean = null;
        if (cacheMap.containsKey(key)) {
            // The bean already in the map is changed in place, then saved again.
            recommendBean = cacheMap.get(key);
        } else {
            recommendBean = new RecommendBean();
            recommendBean.setKey(key);
        }
        recommendBean.setUtc((System.currentTimeMillis() / 1000));
        recommendBean.setPoiId(aiMapPoi.getPoiId());
        saveCacheData(key, recommendBean);
    }


    /**
     * Does nothing before init has built cacheMap, so neither the map nor the database is written.
     */
    private void saveCacheData(String key, RecommendBean recommendBean) {
        if (cacheMap == null || TextUtils.isEmpty(key) || recommendBean == null) {
            return;
        }
        AILog.d(TAG, "saveCacheData key=" + key + ",data=" + recommendBean.toString());
        cacheMap.put(key, recommendBean);
        RecommendBeanDB.getInstance().insertRecommend(recommendBean);
    }

    /**
     * Rebuilds the map from scratch. If two rows share a key, the one read later wins.
     */
    private void loadCacheData() {
        cacheMap = new HashMap<>();
        List<RecommendBean> data = RecommendBeanDB.getInstance().loadAllData();
        if (data != null && data.size() > 0) {
            AILog.d(TAG, "loadCacheData size=" + data.size());
            for (RecommendBean temp : data) {
                if (temp != null) {
                    cacheMap.put(temp.getKey(), temp);
                }
            }
        } else {
            AILog.d(TAG, "loadCacheData no cache!");
        }
    }

    private String TAG = NaviRecommendPresenter.class.getSimpleName();

    /**
     * When the feature is off, cacheMap stays null and dealRecommend always returns null.
     */
    public void init() {
        if (!NaviMultiChannelVal.isUseExtraCommonRecommend()) {
            AILog.d(TAG, "dealRecommend no use extra null return!");
            return;
        }
        loadCacheData();
    }

    /**
     * The JVM's class initialisation creates the instance once, on the first getInstance call.
     */
    private static final class NaviRecommendPresenterHolder {
        public static NaviRecommendPresenter instance = new NaviRecommendPresenter();
    }

    public static NaviRecommendPresenter getInstance() {
        return NaviRecommendPresenterHolder.instance;
    }
}
