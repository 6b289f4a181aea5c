/*
 * Abstract view base that joins the framework BaseUnit with the weather view contract, passing the
 * context to BaseUnit.
 */
package com.quavador.unit.weather.binder.ubsview;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

public abstract class WeatherViewUnit extends BaseUnit implements IWeatherView {

    public WeatherViewUnit(LyraContext content) {
        super(content);
    }
}
