/*
 * Picks the phone outputer for the configured speech engine index, which defaults to the AIOS
 * ordinal; every engine value currently yields the shared DuiPhoneOutputer instance.
 */
package com.quavador.unit.phone.presenter.outputer;

import com.quavador.ubs.outputer.SpeechEngineType;
import com.quavador.unit.phone.presenter.outputer.dui.DuiPhoneOutputer;

public class PhoneOutputerFactory {

    private static int sEngineType = SpeechEngineType.AIOS.ordinal();

    public static PhoneOutputer createOutputer() {
        // The stored int indexes SpeechEngineType.values(), so an index outside the enum's range
        // makes this throw ArrayIndexOutOfBoundsException.
        switch (SpeechEngineType.values()[sEngineType]) {
            case DUI:
                return DuiPhoneOutputer.getInstance();
            default:
                return DuiPhoneOutputer.getInstance();
        }
    }

    /**
     * Takes an enum ordinal; nothing is checked here, so a bad value only surfaces on the next
     * createOutputer call.
     */
    public static void setEngineType(int type) {
        sEngineType = type;
    }
}
