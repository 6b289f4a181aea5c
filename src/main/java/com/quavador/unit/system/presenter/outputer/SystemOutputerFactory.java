/*
 * Picks the system outputer for the configured speech engine type; every branch returns the
 * DuiSystemOutputer singleton, so createOutputer hands back the same object each time.
 */
package com.quavador.unit.system.presenter.outputer;

import com.quavador.ubs.outputer.SpeechEngineType;
import com.quavador.unit.system.presenter.outputer.dui.DuiSystemOutputer;

public class SystemOutputerFactory {
    private static int sEngineType = SpeechEngineType.DUI.ordinal();

    public static ISystemInputerOutputer createOutputer() {
        ISystemInputerOutputer outputer;
        // sEngineType holds an ordinal, so setEngineType must be given a value within
        // SpeechEngineType's range, or this array lookup throws.
        switch (SpeechEngineType.values()[sEngineType]) {
            case DUI:
                outputer = DuiSystemOutputer.getInstance();
                break;
            default:
                outputer = DuiSystemOutputer.getInstance();
                break;
        }
        return outputer;
    }

    public static void setEngineType(int engineType) {
        sEngineType = engineType;
    }
}
