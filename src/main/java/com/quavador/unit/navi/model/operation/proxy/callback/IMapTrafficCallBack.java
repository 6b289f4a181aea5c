package com.quavador.unit.navi.model.operation.proxy.callback;

/**
 * description: 路况回调
 *
 */

public interface IMapTrafficCallBack {
}
