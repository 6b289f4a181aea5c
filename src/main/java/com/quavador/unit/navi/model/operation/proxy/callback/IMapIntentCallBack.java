package com.quavador.unit.navi.model.operation.proxy.callback;

import android.content.Intent;

/**
 * description: 地图intent回调
 *
 */

public interface IMapIntentCallBack {
    /**
     * 第三方反馈地图intent的回调
     * @param intent
     */
    void onMapIntentCallBack(Intent intent);
}
