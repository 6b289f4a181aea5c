/*
 * Model-side contract of the stock block, adding nothing beyond the shared lifecycle.
 */
package com.quavador.unit.aistock.ubsbinder.model;

import com.quavador.unit.aistock.ubsbinder.IStockModule;

public interface IStockModel  extends IStockModule {



}
