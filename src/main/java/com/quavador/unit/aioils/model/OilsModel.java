/*
 * Model unit for the oils block; its init and uinit hooks do nothing and it holds no state.
 */
package com.quavador.unit.aioils.model;

import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.aioils.ubsbinder.model.OilsModelUnit;

public class OilsModel extends OilsModelUnit<Object> {

    public OilsModel(LyraContext context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public void uinit() {

    }
}
