/*
 * View contract with init and showWeather, which receives the parsed weather beans to render.
 */
package com.quavador.unit.weather.binder.ubsview;

import com.quavador.unit.weather.binder.bean.AIWeatherBean;

import java.util.List;

public interface IWeatherView {

    void init();

    void showWeather(List<AIWeatherBean> beans);
}
