/*
 * Base for POI search back ends. It supplies the application context and a coordinate type that
 * starts at 0, no-op lifecycle and recommendation hooks, an unknown POI type for every input, and
 * a distance helper.
 */
package com.quavador.unit.navi.model.search.poi.proxy;

import android.content.Context;

import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.protocol.EAIPoiType;
import com.quavador.unit.navi.binder.utils.AINaviUtils;
import com.quavador.unit.navi.model.search.poi.IAINaviSearchPoi;
import com.quavador.util.Utils;

public abstract class AbsNaviSearchPoiProxy implements IAINaviSearchPoi<AIMapPoi> {
    private static final String TAG = AbsNaviSearchPoiProxy.class.getSimpleName();
    protected Context mContext;
    protected int currentCoordType;

    protected AbsNaviSearchPoiProxy() {
        mContext = Utils.getContext();
        currentCoordType = 0;
    }

    @Override
    public void init() {
    }


    @Override
    public void unInit() {

    }

    @Override
    public void saveRecommendPoi(String keyword, int searchType, String poiid) {

    }

    @Override
    public EAIPoiType getPoiType(String poitype) {
        return EAIPoiType.unknown;
    }

    @Override
    public long calculateDistance(AIMapPoi poi) {
        // A null POI yields -1 instead of a distance; otherwise the distance is measured using the
        // current coordinate type.
        return poi == null ? -1 : AINaviUtils.calculateDistanceToLocation(currentCoordType, poi);
    }

}
