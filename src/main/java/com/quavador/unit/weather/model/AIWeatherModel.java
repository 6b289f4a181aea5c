/*
 * Concrete weather model whose init does nothing; it only carries the context into the framework
 * base class.
 */
package com.quavador.unit.weather.model;

import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.weather.binder.ubsmodel.WeatherModelUnit;

public class AIWeatherModel extends WeatherModelUnit {
    private final static String TAG = AIWeatherModel.class.getSimpleName();

    public AIWeatherModel(LyraContext content) {
        super(content);
    }

    @Override
    public void init() {

    }
}
