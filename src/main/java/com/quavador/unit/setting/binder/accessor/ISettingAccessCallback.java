package com.quavador.unit.setting.binder.accessor;

import com.quavador.ubs.accessor.IAccessCallback;

/**
 * 设置模块访问回调接口
 */

public interface ISettingAccessCallback extends IAccessCallback {

}
