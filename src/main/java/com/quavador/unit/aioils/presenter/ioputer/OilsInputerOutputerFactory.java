/*
 * Supplies the speech outputer that oils presenters register with; createIOputer returns the one
 * DuiOilsInputerOutputer instance on every call, so all callers share its single presenter slot.
 */
package com.quavador.unit.aioils.presenter.ioputer;

import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.SpeechEngineType;
import com.quavador.unit.aioils.presenter.ioputer.dui.DuiOilsInputerOutputer;

public class OilsInputerOutputerFactory {
    private static int sEngineType = SpeechEngineType.AIOS.ordinal();

    public static IOutputer createIOputer() {
        return DuiOilsInputerOutputer.getInstance();
    }

    public static void setEngineType(int engineType) {
        OilsInputerOutputerFactory.sEngineType = engineType;
    }
}
