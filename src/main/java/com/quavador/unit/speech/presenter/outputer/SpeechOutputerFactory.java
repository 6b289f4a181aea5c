/*
 * Chooses the SpeechOutputer for the engine type set through setEngineType; every type currently
 * yields the DuiSpeechOutputer singleton.
 */
package com.quavador.unit.speech.presenter.outputer;

import com.quavador.ubs.outputer.SpeechEngineType;
import com.quavador.unit.speech.presenter.outputer.dui.DuiSpeechOutputer;

public class SpeechOutputerFactory {

    private static int sEngineType = SpeechEngineType.DUI.ordinal();

    public static SpeechOutputer createOutputer() {
        switch (SpeechEngineType.values()[sEngineType]) {
            case DUI:
            default:
                return DuiSpeechOutputer.getInstance();
        }
    }

    /**
     * type must be a valid SpeechEngineType ordinal, or values()[type] in createOutputer throws.
     */
    public static void setEngineType(int type) {
        sEngineType = type;
    }
}
