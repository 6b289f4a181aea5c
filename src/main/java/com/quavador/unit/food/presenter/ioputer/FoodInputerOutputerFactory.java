/*
 * Supplies the food input/output object, always returning the one shared DuiFoodInputerOutputer
 * instance, and keeps an engine-type ordinal that callers can set.
 */
package com.quavador.unit.food.presenter.ioputer;

import com.quavador.ubs.outputer.SpeechEngineType;
import com.quavador.unit.food.presenter.ioputer.dui.DuiFoodInputerOutputer;

public class FoodInputerOutputerFactory {
    /**
     * Starts as the ordinal of SpeechEngineType.AIOS.
     */
    private static int sEngineType = SpeechEngineType.AIOS.ordinal();

    public static IFoodInputerOutputer createIOputer() {
        return DuiFoodInputerOutputer.getInstance();
    }

    public static void setEngineType(int ordinal) {
        sEngineType = ordinal;
    }
}
