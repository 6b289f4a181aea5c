/*
 * Presenter contract: besides the lifecycle it takes one callback carrying a stock result, which
 * callers may pass as null.
 */
package com.quavador.unit.aistock.ubsbinder.presenter;

import com.quavador.uiintegrate.uicontract.stock.bean.StockBean;
import com.quavador.unit.aistock.ubsbinder.IStockModule;

public interface IStockPresenter extends IStockModule {

    /**
     * 股票数据回调
     */
    void onStockResult(StockBean result);

}
