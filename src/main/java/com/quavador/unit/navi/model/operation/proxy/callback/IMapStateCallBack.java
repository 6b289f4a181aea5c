package com.quavador.unit.navi.model.operation.proxy.callback;

import android.content.Intent;

/**
 * description: 地图状态回调
 *
 */

public interface IMapStateCallBack {
    /**
     * 第三方反馈地图状态的回调
     * @param intent
     */
    void onMapStateChanged(Intent intent);
}
