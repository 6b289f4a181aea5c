/*
 * Abstract presenter base on BaseUnit that adds setters for wiring in a weather model and a
 * weather view. A concrete presenter keeps these and relies on them later, so both are set before
 * results flow.
 */
package com.quavador.unit.weather.binder.ubspresenter;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.weather.binder.ubsmodel.WeatherModelUnit;
import com.quavador.unit.weather.binder.ubsview.WeatherViewUnit;

public abstract class WeatherPresenterUnit extends BaseUnit implements IWeatherPresenter{

    public WeatherPresenterUnit(LyraContext content) {
        super(content);
    }

    public abstract void setIModel(WeatherModelUnit modelUnit);

    public abstract void setIView(WeatherViewUnit viewUnit);
}
