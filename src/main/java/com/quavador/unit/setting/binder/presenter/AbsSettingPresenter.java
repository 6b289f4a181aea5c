/*
 * Concrete base joining the framework BaseUnit with the SettingPresenter type, only forwarding the
 * context.
 */
package com.quavador.unit.setting.binder.presenter;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

public class AbsSettingPresenter extends BaseUnit implements SettingPresenter {

    public AbsSettingPresenter(LyraContext context) {
        super(context);
    }
}
