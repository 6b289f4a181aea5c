/*
 * View contract: besides the lifecycle it shows one stock result, which the presenter may pass as
 * null.
 */
package com.quavador.unit.aistock.ubsbinder.view;

import com.quavador.uiintegrate.uicontract.stock.bean.StockBean;
import com.quavador.unit.aistock.ubsbinder.IStockModule;

public interface IStockView extends IStockModule {
    /**
     * 展示股票
     */
    void showStock(StockBean mStockResult);
}
