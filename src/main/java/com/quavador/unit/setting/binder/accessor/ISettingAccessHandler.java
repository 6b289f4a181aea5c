/*
 * Setting read and write operations handed to the accessor by SettingBlock; SettingPresenterImpl
 * backs them with AiKeys.
 */
package com.quavador.unit.setting.binder.accessor;

import com.quavador.ubs.accessor.IAccessHandler;

public interface ISettingAccessHandler extends IAccessHandler {
    String getKey(String key, String defValue);

    void setKey(String key, String value);

}
