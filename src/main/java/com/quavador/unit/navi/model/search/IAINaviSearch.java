/*
 * Joins the POI, traffic and city-restriction search contracts into one interface, where T is the
 * POI type used by the POI contract.
 */
package com.quavador.unit.navi.model.search;

import com.quavador.unit.navi.model.search.limit.IAINaviSearchLimit;
import com.quavador.unit.navi.model.search.poi.IAINaviSearchPoi;
import com.quavador.unit.navi.model.search.traffic.IAINaviSearchTraffic;

public interface IAINaviSearch<T> extends IAINaviSearchPoi<T>, IAINaviSearchTraffic, IAINaviSearchLimit {

}
