/*
 * Supplies the hotel speech adapter: createIOputer returns the DUI adapter singleton, and
 * setEngineType stores an engine ordinal in a static field.
 */
package com.quavador.unit.hotel.presenter.ioputer;

import com.quavador.ubs.outputer.SpeechEngineType;
import com.quavador.unit.hotel.presenter.ioputer.dui.DuiHotelInputerOutputer;

public class HotelInputerOutputerFactory {
    private static int sEngineType = SpeechEngineType.AIOS.ordinal();

    public static IHotelInputerOutputer createIOputer() {
        return DuiHotelInputerOutputer.getInstance();
    }

    public static void setEngineType(int engineType) {
        HotelInputerOutputerFactory.sEngineType = engineType;
    }
}
