package com.quavador.unit.setting.presenter;

import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.setting.binder.presenter.AbsSettingPresenter;

public class SettingPresenterImpl extends AbsSettingPresenter {

    private final static String TAG = "SettingPresenterImpl";

    public SettingPresenterImpl(LyraContext context) {
        super(context);
    }
}
