/*
 * Abstract presenter base that is both a stock presenter and a framework presenter, which lets the
 * speech observer accept it in setPresenter. StockBlock gives it its model and view through the
 * two setters.
 */
package com.quavador.unit.aistock.ubsbinder.presenter;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.aistock.ubsbinder.model.StockModelUnit;
import com.quavador.unit.aistock.ubsbinder.view.StockViewUnit;

public abstract class StockPresenterUnit<T> extends BaseUnit implements IStockPresenter, IPresenter {
    public StockPresenterUnit(LyraContext lyraContext) {
        super(lyraContext);
    }

    public abstract void setIModel(StockModelUnit iModel);

    public abstract void setIView(StockViewUnit iView);
}
