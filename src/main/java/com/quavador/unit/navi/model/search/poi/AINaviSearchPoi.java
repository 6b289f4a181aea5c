/*
 * POI search that puts a local result cache in front of a map-specific search proxy. The proxy is
 * chosen in init from the configured map type. A search fills in a missing centre and sets
 * searchType, then tries the cache, and otherwise asks the proxy and caches its successful
 * non-empty results. A POI saved through saveRecommendPoi for the same keyword and search type is
 * moved to the front of both cached and online lists. Until init runs, getPoiType gives unknown,
 * calculateDistance gives -1 and no online search is made.
 */
package com.quavador.unit.navi.model.search.poi;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AIMapLocationInfo;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIMapSearchParam;
import com.quavador.unit.navi.binder.listener.IAIMapSearchListener;
import com.quavador.unit.navi.binder.listener.IAIRouteTmcListener;
import com.quavador.unit.navi.binder.protocol.EAIPoiType;
import com.quavador.unit.navi.binder.utils.AINaviUtils;
import com.quavador.unit.navi.model.conf.AIMapConf;
import com.quavador.unit.navi.model.search.poi.cache.AINaviSearchPoiDB;
import com.quavador.unit.navi.model.search.poi.cache.AIRecommendPoiDB;
import com.quavador.unit.navi.model.search.poi.proxy.AbsNaviSearchPoiProxy;
import com.quavador.unit.navi.model.search.poi.proxy.factory.impl.NaviSearchPoiProxyFactory;

import java.util.Collections;
import java.util.List;

public class AINaviSearchPoi implements IAINaviSearchPoi<AIMapPoi> {

    private final String TAG = AINaviSearchPoi.class.getSimpleName();
    /**
     * Set only by init and null before it. Every online call and the distance and type lookups go
     * through it.
     */
    private AbsNaviSearchPoiProxy searchProxy;

    private AINaviSearchPoi() {
    }

    @Override
    public void init() {
        NaviSearchPoiProxyFactory searchProxyFactory = new NaviSearchPoiProxyFactory();
        int curMapType = AIMapConf.getInstance().getMapType();
        // The map type is read once here, so a later change in configuration takes effect only
        // after init runs again.
        searchProxy = searchProxyFactory.createSearchProxy(curMapType);
    }

    @Override
    public void unInit() {

    }

    @Override
    public void searchByKeyword(final AIMapSearchParam param, final IAIMapSearchListener<AIMapPoi> listener) {
        if (param == null) {
            if (listener != null)
                listener.onSearchResult(10003, " invalid param err", null);
        } else {
            // Keyword search falls back to an empty location when no position is known. Nearby
            // search returns 10001 instead.
            if (param.center == null) {//设置定位信息
                AIMapLocationInfo locationBean = AINaviUtils.getLocation();
                if (locationBean == null) {
                    locationBean = new AIMapLocationInfo();
                }
                param.center = locationBean;
            }
            // 0 marks keyword search and 1 marks nearby search. It is set before dealRecommendPoi
            // builds its recommendation key from it, so the two kinds of search keep separate
            // recommendations.
            param.searchType = 0;
            // Unlike searchNearby, the keyword path reads the cache through getCachePoiList, which
            // recomputes each cached POI's distance.
            List<AIMapPoi> lstOfCache = getCachePoiList(param.generateCacheKey());
            if (lstOfCache != null && lstOfCache.size() > 0) {//缓存获取
                AILog.i(TAG, "search use cache!");
                dealRecommendPoi(param.keyword, param.searchType, lstOfCache);
                if (listener != null) {
                    listener.onSearchResult(0, "success", lstOfCache);
                }
            } else {//在线搜索
                if (searchProxy != null) {
                    searchProxy.searchByKeyword(param, new IAIMapSearchListener<AIMapPoi>() {
                        @Override
                        public void onSearchResult(int errCode, String errMsg, List<AIMapPoi> poiList) {
                            // Only successful non-empty results are reordered and cached. Errors
                            // and empty lists go to the listener untouched. Because the reorder
                            // happens first, the cached list is stored with the recommended POI at
                            // the front.
                            if (errCode == 0 && poiList != null && poiList.size() > 0) {
                                dealRecommendPoi(param.keyword, param.searchType, poiList);
                                String cacheKey = param.generateCacheKey();
                                // An empty key skips caching only. The result is still delivered
                                // below.
                                if (!TextUtils.isEmpty(cacheKey)) {
                                    AINaviSearchPoiDB.getInstance().insertPoiResult(cacheKey, poiList);
                                    AILog.i(TAG, "save search cache!");
                                } else {
                                    AILog.e(TAG, "search cacheKey is empty! fail to cache!");
                                }
                            }
                            if (listener != null) {
                                listener.onSearchResult(errCode, errMsg, poiList);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void searchNearby(final AIMapSearchParam param, final IAIMapSearchListener<AIMapPoi> listener) {
        if (param == null) {
            if (listener != null)
                listener.onSearchResult(10003, " invalid param err", null);
        } else {
            // Nearby search needs a real position. Without one it ends with 10001 before touching
            // the cache.
            if (param.center == null) {
                AIMapLocationInfo locationBean = AINaviUtils.getLocation();
                if (locationBean == null) {
                    if (listener != null)
                        listener.onSearchResult(10001, "located failed", null);
                    return;
                }
                param.center = locationBean;
            }
            param.searchType = 1;
            // Cached entries are returned with the distances they were stored with, because this
            // path does not go through getCachePoiList.
            List<AIMapPoi> lstOfCache = AINaviSearchPoiDB.getInstance().queryPoiResult(param.generateCacheKey());
            if (lstOfCache != null && lstOfCache.size() > 0) {//缓存获取
                AILog.i(TAG, "search use cache!");
                dealRecommendPoi(param.keyword, param.searchType, lstOfCache);
                if (listener != null) {
                    listener.onSearchResult(0, "success", lstOfCache);
                }
            } else {//在线搜索
                if (searchProxy != null) {
                    searchProxy.searchNearby(param, new IAIMapSearchListener<AIMapPoi>() {
                        @Override
                        public void onSearchResult(int errCode, String errMsg, List<AIMapPoi> poiList) {
                            if (errCode == 0 && poiList != null && poiList.size() > 0) {
                                dealRecommendPoi(param.keyword, param.searchType, poiList);
                                String cacheKey = param.generateCacheKey();
                                if (!TextUtils.isEmpty(cacheKey)) {
                                    AINaviSearchPoiDB.getInstance().insertPoiResult(cacheKey, poiList);
                                    AILog.i(TAG, "save search cache!");
                                } else {
                                    AILog.e(TAG, "search cacheKey is empty! fail to cache!");
                                }
                            }
                            if (listener != null) {
                                listener.onSearchResult(errCode, errMsg, poiList);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void queryRouteTmc(AIMapPoi start, AIMapPoi destination, IAIRouteTmcListener listener) {
        // A missing endpoint gives 10003 with no route data.
        if (start == null || destination == null) {
            if (listener != null) {
                listener.onRouteTmcRoute(10003, null);
            }
        } else {
            if (searchProxy != null) {
                searchProxy.queryRouteTmc(start, destination, listener);
            }
        }
    }

    /**
     * Moves the POI whose id was saved for this keyword and search type to index 0, using adjacent
     * swaps so the others keep their relative order. For example, with [A,B,C,D] and C at index 2,
     * swapping (2,1) gives [A,C,B,D] and swapping (1,0) gives [C,A,B,D]. Every match is marked
     * unsorted, but only the last match is moved. The list is changed in place, so it must be
     * mutable.
     */
    private void dealRecommendPoi(String keyword, int searchType, List<AIMapPoi> poiList) {
        String key = AIRecommendPoiDB.getInstance().generateCacheKey(keyword, searchType);
        //检测是否有纠错poi需要返回第一条
        String poiid = AIRecommendPoiDB.getInstance().queryRecommendPoiid(key);
        if (!TextUtils.isEmpty(poiid)) {//处理poi纠错
            int targetIndex = -1;
            for (int i = 0; i < poiList.size(); i++) {
                if (poiList.get(i) != null && poiid.equals(poiList.get(i).getPoiId())) {
                    targetIndex = i;
                    poiList.get(i).setUnsorted("true");
                }
            }
            // Index 0 needs no move, and -1 means no match.
            if (targetIndex > 0) {
                for (int j = targetIndex; j > 0; j--) {
                    Collections.swap(poiList, j, j - 1);//通过相邻的到目标poi提前
                }
            }
        }
    }

    @Override
    public void saveRecommendPoi(String keyword, int searchType, String poiid) {
        // Stores the keyword and search type mapping to poiid. dealRecommendPoi reads it on later
        // searches with the same keyword and type.
        String key = AIRecommendPoiDB.getInstance().generateCacheKey(keyword, searchType);
        AIRecommendPoiDB.getInstance().insertRecommendPoi(key, poiid);
    }

    @Override
    public EAIPoiType getPoiType(String poitype) {
        // Without a proxy, meaning init has not run, the type is reported as unknown.
        return searchProxy != null ? searchProxy.getPoiType(poitype) : EAIPoiType.unknown;
    }

    @Override
    public long calculateDistance(AIMapPoi pt) {
        // -1 is returned when no proxy exists. getCachePoiList then writes -1 into every cached
        // POI's distance.
        return searchProxy != null ? searchProxy.calculateDistance(pt) : -1;
    }

    /**
     * Cached distances date from when the list was stored, so each non-null entry's distance is
     * recomputed through the proxy and overwritten in place before use.
     */
    private List<AIMapPoi> getCachePoiList(String queryKey) {
        List<AIMapPoi> mapPoiList = AINaviSearchPoiDB.getInstance().queryPoiResult(queryKey);
        if (mapPoiList != null && mapPoiList.size() > 0) {
            for (int i = 0; i < mapPoiList.size(); i++) {
                AIMapPoi tmp = mapPoiList.get(i);
                if (tmp != null) {
                    long newDistance = calculateDistance(tmp);
                    AILog.i(TAG, "fix cache poi distance old=" + tmp.getDistance() + ",new=" + newDistance);
                    tmp.setDistance(newDistance);
                }
            }
        }
        return mapPoiList;
    }

    /**
     * Lazily created singleton; class loading makes the instance get created once.
     */
    private static class InnerInstance {
        public static AINaviSearchPoi innerInstance = new AINaviSearchPoi();
    }

    public static AINaviSearchPoi getInstance() {
        return InnerInstance.innerInstance;
    }
}
