/*
 * Routes navigation search calls to three singletons: POI search, traffic query and city
 * driving-restriction query. Most methods forward their arguments unchanged, but nearby results
 * are sorted by distance before they reach the caller's listener. init has to run before any POI
 * search, because the POI singleton creates its search proxy only there. The instance comes from a
 * lazily loaded holder class.
 */
package com.quavador.unit.navi.model.search;

import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIMapSearchParam;
import com.quavador.unit.navi.binder.listener.IAILimitListener;
import com.quavador.unit.navi.binder.listener.IAIMapSearchListener;
import com.quavador.unit.navi.binder.listener.IAIRouteTmcListener;
import com.quavador.unit.navi.binder.listener.IAITrafficListener;
import com.quavador.unit.navi.binder.protocol.EAIPoiType;
import com.quavador.unit.navi.model.search.limit.AINaviSearchLimit;
import com.quavador.unit.navi.model.search.poi.AINaviSearchPoi;
import com.quavador.unit.navi.model.search.traffic.AINaviSearchTraffic;
import com.quavador.unit.navi.model.utils.NaviModelUtils;

import java.util.List;

public class AINaviSearch implements IAINaviSearch<AIMapPoi> {
    private final String TAG = AINaviSearch.class.getSimpleName();

    @Override
    public void init() {
        // Only the POI part is initialised here. The traffic and limit singletons are used without
        // any init step.
        AINaviSearchPoi.getInstance().init();
    }

    @Override
    public void unInit() {

    }

    @Override
    public void searchByKeyword(AIMapSearchParam param, IAIMapSearchListener listener) {
        AINaviSearchPoi.getInstance().searchByKeyword(param, listener);
    }

    @Override
    public void searchNearby(AIMapSearchParam param, final IAIMapSearchListener listener) {
        // The caller's listener is wrapped so that the list is sorted by distance before delivery.
        // This applies to cached and online results alike, and also to error callbacks. If the
        // caller's listener is null, the result is dropped.
        AINaviSearchPoi.getInstance().searchNearby(param, new IAIMapSearchListener<AIMapPoi>() {
            @Override
            public void onSearchResult(int errCode, String errMsg, List<AIMapPoi> poiList) {
                if (listener != null) {
                    listener.onSearchResult(errCode, errMsg, NaviModelUtils.sortPoiListByDistance(poiList));
                }
            }
        });
    }

    @Override
    public void queryRouteTmc(AIMapPoi start, AIMapPoi end, IAIRouteTmcListener listener) {
        AINaviSearchPoi.getInstance().queryRouteTmc(start, end, listener);
    }

    @Override
    public void saveRecommendPoi(String keyword, int searchType, String poiid) {
        AINaviSearchPoi.getInstance().saveRecommendPoi(keyword, searchType, poiid);
    }

    @Override
    public void queryTraffic(String keyword, int queryType, IAITrafficListener listener) {
        AINaviSearchTraffic.getInstance().queryTraffic(keyword, queryType, listener);
    }

    @Override
    public void queryCityLimit(String city, String date, IAILimitListener listener) {
        AINaviSearchLimit.getInstance().queryCityLimit(city, date, listener);
    }

    @Override
    public EAIPoiType getPoiType(String poitype) {
        return AINaviSearchPoi.getInstance().getPoiType(poitype);
    }

    @Override
    public long calculateDistance(AIMapPoi point) {
        return AINaviSearchPoi.getInstance().calculateDistance(point);
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * loading makes that creation happen once.
     */
    private static class InnerInstance {
        public static AINaviSearch innerInstance = new AINaviSearch();
    }

    public static AINaviSearch getInstance() {
        return InnerInstance.innerInstance;
    }
}
