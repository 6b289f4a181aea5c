/*
 * Forwards type unchanged to the AmapAbsProxy constructor and adds no behaviour of its own.
 */
package com.quavador.unit.navi.model.operation.proxy.impl.gd;

/**
 * 高德车机版（com.autonavi.amapauto）代理，默认地图类型 7；广播交互全部由 AmapAbsProxy 完成
 */
public class AmapAutoProxy extends AmapAbsProxy {
    private static final String TAG = "AmapAutoProxy";

    public AmapAutoProxy(int type) {
        super(type);
    }

}
