/*
 * Base type joining the framework AccessUnit with the setting access callback contract; it only
 * passes the context upward.
 */
package com.quavador.unit.setting.accessor;

import com.quavador.ubs.block.AccessUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.setting.binder.accessor.ISettingAccessCallback;

public abstract class AbsSettingThirdPartyAccessor extends AccessUnit implements ISettingAccessCallback {

    public AbsSettingThirdPartyAccessor(LyraContext context) {
        super(context);
    }
}
