/*
 * URL-based POI search proxy that sets coordinate type 0 and reports every brand as an unknown POI
 * type; NaviSearchPoiProxyFactory above does not return it.
 */
package com.quavador.unit.navi.model.search.poi.proxy.impl;

import com.quavador.unit.navi.binder.protocol.EAIPoiType;
import com.quavador.unit.navi.model.search.poi.proxy.AbsNaviUrlSearchPoiProxy;

public class GDUrlSearchPoiProxy extends AbsNaviUrlSearchPoiProxy {

    private static final String TAG = GDSdkSearchPoiProxy.class.getSimpleName();

    public GDUrlSearchPoiProxy() {
        super();
        currentCoordType = 0;
    }

    @Override
    public EAIPoiType getPoiType(String brand) {
        return EAIPoiType.unknown;
    }
}
