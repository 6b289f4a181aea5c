/*
 * Model unit of the stock block; it keeps no state, and its init and uinit hooks do nothing.
 */
package com.quavador.unit.aistock.model;

import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.aistock.ubsbinder.model.StockModelUnit;

public class StockModel extends StockModelUnit<Object> {



    public StockModel(LyraContext lyraContext) {
        super(lyraContext);
    }

    @Override
    public void init() {

    }

    @Override
    public void uinit() {

    }
}
