/*
 * Binds BeanJsonAdapter to Flight; Gson writes the nested FlightItem list as a JSON array.
 */
package com.quavador.uiintegrate.uicontract.flight.adapter;

import com.quavador.uiintegrate.uicontract.adapter.BeanJsonAdapter;
import com.quavador.uiintegrate.uicontract.flight.bean.Flight;

public class FlightAdapter extends BeanJsonAdapter<Flight> {

    public FlightAdapter() {
        super(Flight.class);
    }
}
