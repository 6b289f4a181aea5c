/*
 * Returns the navigation input/output object for the configured speech engine; every engine type,
 * DUI or any other, yields DuiNaviInputerOutputer.getInstance().
 */
package com.quavador.unit.navi.presenter.ioputer;

import com.quavador.ubs.outputer.SpeechEngineType;
import com.quavador.unit.navi.presenter.ioputer.dui.DuiNaviInputerOutputer;

public class NaviInputerOutputerFactory {
    private static int sEngineType= SpeechEngineType.AIOS.ordinal();

    public static INaviInputerOutputer createIOputer() {
        INaviInputerOutputer mapIputerOutputer;
        // setEngineType stores a raw ordinal, so a value outside the range of
        // SpeechEngineType.values() makes this lookup throw ArrayIndexOutOfBoundsException.
        switch (SpeechEngineType.values()[sEngineType]) {
            case DUI:
                mapIputerOutputer= DuiNaviInputerOutputer.getInstance();
                break;
            default:
                mapIputerOutputer= DuiNaviInputerOutputer.getInstance();
                break;

        }
        return  mapIputerOutputer;
    }

    public static void setEngineType(int type) {
        sEngineType = type;
    }
}
