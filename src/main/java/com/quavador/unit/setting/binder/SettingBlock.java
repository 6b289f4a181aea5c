package com.quavador.unit.setting.binder;

import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;

public class SettingBlock implements IBlock {

    private final static String TAG = "SettingBlock";

    @Override
    public void init(LyraContext context, Object... args) throws IllegalArgumentException {
        if (args == null) {
            throw new IllegalArgumentException("objArray == null");
        }
    }
}
