/*
 * Wires one weather model, view and presenter together. It checks that each kind is supplied,
 * gives the presenter its model and view, then initializes all three.
 */
package com.quavador.unit.weather.binder;

import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.weather.binder.ubsmodel.WeatherModelUnit;
import com.quavador.unit.weather.binder.ubspresenter.WeatherPresenterUnit;
import com.quavador.unit.weather.binder.ubsview.WeatherViewUnit;

import java.security.InvalidParameterException;

public class WeatherBlock implements IBlock {
    @Override
    public void init(LyraContext lyraContext, Object... objArray) throws IllegalArgumentException {
        // Rejects a null varargs array; an empty array fails later with "Incompleted parameters".
        if (objArray == null){
            throw new InvalidParameterException("objArray == null");
        }

        WeatherModelUnit weatherModel = null;
        WeatherViewUnit weatherView = null;
        WeatherPresenterUnit weatherPresenter = null;
        // Argument order doesn't matter; if a type appears twice, the later instance wins.
        for(Object obj : objArray){
            if (obj == null){
                throw new IllegalArgumentException("obj == null");
            }
            if (obj instanceof WeatherModelUnit){
                weatherModel = (WeatherModelUnit) obj;
            }else if (obj instanceof WeatherViewUnit){
                weatherView = (WeatherViewUnit) obj;
            }else if (obj instanceof WeatherPresenterUnit){
                weatherPresenter = (WeatherPresenterUnit) obj;
            }else{
                // An argument of any other type aborts before any wiring happens.
                throw new IllegalArgumentException("Not required unit-" +  obj.getClass().getName());
            }
        }

        if (weatherModel == null || weatherView == null || weatherPresenter == null){
            throw new InvalidParameterException("Incompleted parameters");
        }

        // The presenter receives its model and view before any init runs. Initialization then goes
        // presenter, model, view.
        weatherPresenter.setIModel(weatherModel);
        weatherPresenter.setIView(weatherView);
        weatherPresenter.init();
        weatherModel.init();
        weatherView.init();
    }
}
