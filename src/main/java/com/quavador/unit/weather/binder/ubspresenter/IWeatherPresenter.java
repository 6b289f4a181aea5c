/*
 * Presenter contract that extends the framework IPresenter, with init and showWeather taking the
 * weather beans to display.
 */
package com.quavador.unit.weather.binder.ubspresenter;

import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.weather.binder.bean.AIWeatherBean;

import java.util.List;

public interface IWeatherPresenter extends IPresenter {

    void init();

    void showWeather(List<AIWeatherBean> beans);
}
