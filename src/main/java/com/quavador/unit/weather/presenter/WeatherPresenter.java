/*
 * Presenter that links the weather outputer to a view. init registers this presenter with the
 * shared WeatherOutputer instance, which later calls showWeather with parsed beans. showWeather
 * forwards those beans to the view given through setIView, so setIView must run before any result
 * arrives. The model set through setIModel is stored but not read here.
 */
package com.quavador.unit.weather.presenter;

import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.weather.binder.bean.AIWeatherBean;
import com.quavador.unit.weather.binder.ubsmodel.WeatherModelUnit;
import com.quavador.unit.weather.binder.ubspresenter.WeatherPresenterUnit;
import com.quavador.unit.weather.binder.ubsview.WeatherViewUnit;
import com.quavador.unit.weather.presenter.ioputer.WeatherOutputer;

import java.util.List;

public class WeatherPresenter extends WeatherPresenterUnit{
    private static final String TAG = WeatherPresenter.class.getSimpleName();

    private WeatherModelUnit weatherModelUnit;
    private WeatherViewUnit weatherViewUnit;

    public WeatherPresenter(LyraContext content) {
        super(content);
    }

    @Override
    public void setIModel(WeatherModelUnit modelUnit) {
        this.weatherModelUnit = modelUnit;
    }

    @Override
    public void setIView(WeatherViewUnit viewUnit) {
        this.weatherViewUnit = viewUnit;
    }

    @Override
    public void init() {
        // setPresenter accepts this instance because it is a WeatherPresenter; passing another
        // presenter type would throw.
        WeatherOutputer.getInstance().setPresenter(this).initialize();
    }

    @Override
    public void showWeather(List<AIWeatherBean> beans) {
        // Throws NullPointerException if setIView was never called.
        weatherViewUnit.showWeather(beans);
    }
}
