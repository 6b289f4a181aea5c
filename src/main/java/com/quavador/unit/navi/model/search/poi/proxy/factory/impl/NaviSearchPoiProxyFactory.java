/*
 * Chooses the POI search proxy for a map type: the AMap SDK proxy, the BD URL proxy, or null for
 * any type not listed, so callers must handle a null result.
 */
package com.quavador.unit.navi.model.search.poi.proxy.factory.impl;

import com.quavador.unit.navi.model.search.poi.proxy.AbsNaviSearchPoiProxy;
import com.quavador.unit.navi.model.search.poi.proxy.factory.AbsNaviSearchPoiProxyFactory;
import com.quavador.unit.navi.model.search.poi.proxy.impl.BDUrlSearchPoiProxy;
import com.quavador.unit.navi.model.search.poi.proxy.impl.GDSdkSearchPoiProxy;

public class NaviSearchPoiProxyFactory extends AbsNaviSearchPoiProxyFactory {

    private static final String TAG = NaviSearchPoiProxyFactory.class.getSimpleName();

    @Override
    public AbsNaviSearchPoiProxy createSearchProxy(int map_type) {
        AbsNaviSearchPoiProxy proxy = null;
        // Types 0, 5, 6, 7 and 8 share the SDK proxy and types 1 and 4 share the URL proxy; for
        // example, type 2 falls to default and returns null.
        switch (map_type) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                proxy = new GDSdkSearchPoiProxy();
                break;
            case 1:
            case 4:
                proxy = new BDUrlSearchPoiProxy();
                break;
            default:
                break;
        }
        return proxy;
    }
}
