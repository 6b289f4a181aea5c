/*
 * Binds BeanJsonAdapter to Weather by passing Weather.class; any conversion behavior comes from
 * the base class.
 */
package com.quavador.uiintegrate.uicontract.weather.adapter;

import com.quavador.uiintegrate.uicontract.adapter.BeanJsonAdapter;
import com.quavador.uiintegrate.uicontract.weather.bean.Weather;

public class WeatherAdapter extends BeanJsonAdapter<Weather> {

    public WeatherAdapter() {
        super(Weather.class);
    }
}
