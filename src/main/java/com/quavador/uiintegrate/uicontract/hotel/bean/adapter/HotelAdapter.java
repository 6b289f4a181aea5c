/*
 * Binds BeanJsonAdapter to Hotel by passing Hotel.class; any conversion behavior comes from the
 * base class.
 */
package com.quavador.uiintegrate.uicontract.hotel.bean.adapter;

import com.quavador.uiintegrate.uicontract.adapter.BeanJsonAdapter;
import com.quavador.uiintegrate.uicontract.hotel.bean.Hotel;

public class HotelAdapter extends BeanJsonAdapter<Hotel> {

    public HotelAdapter() {
        super(Hotel.class);
    }
}
