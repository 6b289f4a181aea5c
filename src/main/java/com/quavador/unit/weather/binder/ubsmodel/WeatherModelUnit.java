/*
 * Abstract model base that joins the framework BaseUnit with the weather model contract and passes
 * the context straight to BaseUnit.
 */
package com.quavador.unit.weather.binder.ubsmodel;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

public abstract class WeatherModelUnit extends BaseUnit implements IWeatherModel {

    public WeatherModelUnit(LyraContext content) {
        super(content);
    }
}
