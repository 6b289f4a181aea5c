/*
 * Wires the setting unit by picking out the accessor and the access handler from the init
 * arguments and giving the handler to the accessor.
 */
package com.quavador.unit.setting.binder;

import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.setting.accessor.AbsSettingThirdPartyAccessor;
import com.quavador.unit.setting.binder.accessor.ISettingAccessHandler;

public class SettingBlock implements IBlock {

    private final static String TAG = "SettingBlock";

    @Override
    public void init(LyraContext context, Object... args) throws IllegalArgumentException {
        if (args == null) {
            throw new IllegalArgumentException("objArray == null");
        }
        AbsSettingThirdPartyAccessor accessor = null;
        ISettingAccessHandler handler = null;
        // Argument order doesn't matter, and a repeated type keeps the last one. A null element or
        // any other type fails, e.g. (accessor, presenter, "x") throws on "x".
        for (Object obj : args) {
            if (obj instanceof AbsSettingThirdPartyAccessor) {
                accessor = (AbsSettingThirdPartyAccessor) obj;
            } else if (obj instanceof ISettingAccessHandler) {
                handler = (ISettingAccessHandler) obj;
            } else {
                throw new IllegalArgumentException("Not required unit-" + obj);
            }
        }
        // An empty array passes the null check but is rejected here.
        if (accessor == null || handler == null) {
            throw new IllegalArgumentException("Incompleted parameters");
        }
        accessor.setAccessHandler(handler);
    }
}
