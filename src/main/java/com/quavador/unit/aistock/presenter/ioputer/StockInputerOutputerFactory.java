/*
 * Supplies the stock outputer: createIOputer returns the one shared observer instance on every
 * call, and setEngineType only records an engine type in a static field.
 */
package com.quavador.unit.aistock.presenter.ioputer;

import com.quavador.ubs.outputer.SpeechEngineType;
import com.quavador.unit.aistock.presenter.ioputer.dui.DuiStockInputerOutputer;

public class StockInputerOutputerFactory {

    private static int sEngineType = SpeechEngineType.AIOS.ordinal();

    public static IStockInputerOutputer createIOputer() {
        return DuiStockInputerOutputer.getInstance();
    }

    public static void setEngineType(int engineType) {
        sEngineType = engineType;
    }
}
