/*
 * Contract for POI search. Keyword and nearby searches and route traffic queries report through
 * listeners, and saveRecommendPoi records a preferred POI for a keyword and search type. The
 * remaining lookups map a type string to EAIPoiType and give a POI's distance. The lifecycle
 * methods init and unInit come from INaviModule.
 */
package com.quavador.unit.navi.model.search.poi;

import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIMapSearchParam;
import com.quavador.unit.navi.binder.listener.IAIMapSearchListener;
import com.quavador.unit.navi.binder.listener.IAIRouteTmcListener;
import com.quavador.unit.navi.binder.protocol.EAIPoiType;
import com.quavador.unit.navi.binder.protocol.INaviModule;

public interface IAINaviSearchPoi<T> extends INaviModule {

    void searchByKeyword(AIMapSearchParam param, IAIMapSearchListener<T> listener);

    void searchNearby(AIMapSearchParam param, IAIMapSearchListener<T> listener);

    void queryRouteTmc(AIMapPoi start, AIMapPoi destination, IAIRouteTmcListener listener);

    void saveRecommendPoi(String keyword, int searchType, String poiid);

    EAIPoiType getPoiType(String poitype);

    long calculateDistance(AIMapPoi pt);

}
