/*
 * Serves as both the setting presenter and the access handler, so this one object can fill the
 * handler slot in SettingBlock.init. getKey and setKey map one-to-one onto AiKeys string storage,
 * with no caching or validation.
 */
package com.quavador.unit.setting.presenter;

import com.quavador.aidatastorage.keys.AiKeys;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.setting.binder.accessor.ISettingAccessHandler;
import com.quavador.unit.setting.binder.presenter.AbsSettingPresenter;

public class SettingPresenterImpl extends AbsSettingPresenter implements ISettingAccessHandler {

    private final static String TAG = "SettingPresenterImpl";

    public SettingPresenterImpl(LyraContext context) {
        super(context);
    }

    @Override
    public String getKey(String key, String defValue) {
        return AiKeys.getString(key, defValue);
    }

    @Override
    public void setKey(String key, String value) {
        AiKeys.setString(key, value);
    }
}
