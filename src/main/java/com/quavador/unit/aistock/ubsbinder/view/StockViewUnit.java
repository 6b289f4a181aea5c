/*
 * Abstract view base on the framework unit; StockBlock links a presenter to it through
 * setIPresenter, after setting the presenter's own links.
 */
package com.quavador.unit.aistock.ubsbinder.view;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.aistock.ubsbinder.presenter.StockPresenterUnit;

public abstract class StockViewUnit<T> extends BaseUnit implements IStockView {
    public StockViewUnit(LyraContext lyraContext) {
        super(lyraContext);
    }

    public abstract void setIPresenter(StockPresenterUnit iPresenter);
}
