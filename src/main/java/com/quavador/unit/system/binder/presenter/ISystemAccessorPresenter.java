package com.quavador.unit.system.binder.presenter;

import com.quavador.unit.system.binder.accessor.ISystemAccessCallback;

/**
 * <hr>
 * <h2>lyra</h2>
 * <h3>系统适配回调的展示层接口</h3>
 * <hr>
 */
public interface ISystemAccessorPresenter extends ISystemAccessCallback {

}
