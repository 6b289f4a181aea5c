/*
 * URL-based POI search proxy that keeps all inherited behaviour and only sets the coordinate type
 * to 1.
 */
package com.quavador.unit.navi.model.search.poi.proxy.impl;

import com.quavador.unit.navi.model.search.poi.proxy.AbsNaviUrlSearchPoiProxy;

public class BDUrlSearchPoiProxy extends AbsNaviUrlSearchPoiProxy {

    private static final String TAG = BDUrlSearchPoiProxy.class.getSimpleName();

    public BDUrlSearchPoiProxy() {
        super();
        currentCoordType = 1;
    }

}
