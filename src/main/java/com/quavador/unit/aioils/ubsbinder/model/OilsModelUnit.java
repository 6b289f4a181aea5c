/*
 * Abstract base for oil-price model units that joins BaseUnit's context-based construction to the
 * IOilsModel role and adds no members.
 */
package com.quavador.unit.aioils.ubsbinder.model;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

public abstract class OilsModelUnit<T> extends BaseUnit implements IOilsModel{

    public OilsModelUnit(LyraContext context) {
        super(context);
    }


}
