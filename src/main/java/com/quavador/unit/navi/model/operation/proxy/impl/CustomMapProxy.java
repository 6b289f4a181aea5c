/*
 * Adds nothing to AbsMapOptProxy; every operation uses the inherited behaviour for the given map
 * type.
 */
package com.quavador.unit.navi.model.operation.proxy.impl;

import com.quavador.unit.navi.model.operation.proxy.AbsMapOptProxy;

public class CustomMapProxy extends AbsMapOptProxy {
    public CustomMapProxy(int mapType) {
        super(mapType);
    }
}
