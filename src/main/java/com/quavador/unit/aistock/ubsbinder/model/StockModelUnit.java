/*
 * Abstract base that ties a stock model to the framework's base unit, which receives the context.
 */
package com.quavador.unit.aistock.ubsbinder.model;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

public abstract class StockModelUnit<T> extends BaseUnit implements IStockModel {

    public StockModelUnit(LyraContext lyraContext) {
        super(lyraContext);
    }


}
