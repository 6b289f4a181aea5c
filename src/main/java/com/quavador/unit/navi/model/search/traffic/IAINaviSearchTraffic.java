/*
 * Declares the traffic query entry point; results go to the supplied listener instead of being
 * returned.
 */
package com.quavador.unit.navi.model.search.traffic;

import com.quavador.unit.navi.binder.listener.IAITrafficListener;

public interface IAINaviSearchTraffic {

    /**
     * 路况查询
     *
     * @param querytype 查询type
     */
    public void queryTraffic(String keyword, int querytype, final IAITrafficListener trafficCallback);
}
