package com.quavador.unit.navi.model.operation.proxy.callback;

import java.util.List;

/**
 * Receives map search results as an integer code plus a list of T items.
 */
public interface IMapSearchCallBack<T> {
    /**
     * 地图搜索回调
     *
     * @param code
     * @param list
     */
    void onMapSearchCallBack(int code, List<T> list);
}
