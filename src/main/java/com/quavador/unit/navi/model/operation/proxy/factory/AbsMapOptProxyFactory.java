/*
 * Abstract factory that turns an integer map type into an AbsMapOptProxy.
 */
package com.quavador.unit.navi.model.operation.proxy.factory;

import com.quavador.unit.navi.model.operation.proxy.AbsMapOptProxy;

public abstract class AbsMapOptProxyFactory {
    public abstract AbsMapOptProxy createAIMapProxy(int mapType);
}
