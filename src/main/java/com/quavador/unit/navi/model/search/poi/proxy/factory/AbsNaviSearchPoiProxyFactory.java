/*
 * Abstract factory that turns an integer map type into a POI search proxy; each subclass decides
 * the mapping.
 */
package com.quavador.unit.navi.model.search.poi.proxy.factory;

import com.quavador.unit.navi.model.search.poi.proxy.AbsNaviSearchPoiProxy;

public abstract class AbsNaviSearchPoiProxyFactory {
    
    /**
     * 构造poi搜索服务代理对象
     *
     * @param navi_type
     * @return
     */
    public abstract AbsNaviSearchPoiProxy createSearchProxy(int navi_type);
}
