/*
 * Reports route traffic data with an error code only; QUERY_FAILED is its single business code.
 */
package com.quavador.unit.navi.binder.listener;

import com.quavador.unit.navi.binder.bean.AIRouteTmcResult;

public interface IAIRouteTmcListener extends IAINaviBaseListener {
    int QUERY_FAILED = 11001;

    void onRouteTmcRoute(int errorCode, AIRouteTmcResult result);
}
