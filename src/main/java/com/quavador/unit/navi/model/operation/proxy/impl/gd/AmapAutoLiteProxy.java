/*
 * Subclass of AmapAbsProxy that only passes the given type to its constructor.
 */
package com.quavador.unit.navi.model.operation.proxy.impl.gd;

public class AmapAutoLiteProxy extends AmapAbsProxy {
    private static final String TAG = "AmapAutoLiteProxy";

    public AmapAutoLiteProxy(int type) {
        super(type);
    }

}
