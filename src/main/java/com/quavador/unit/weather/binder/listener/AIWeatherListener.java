/*
 * Callback contract that reports a weather query outcome as ERROR or SUCCESS, together with the
 * list of result beans.
 */
package com.quavador.unit.weather.binder.listener;

import com.quavador.unit.weather.binder.bean.AIWeatherBean;

import java.util.List;

public interface AIWeatherListener {

    int ERROR = 0;
    int SUCCESS = 1;

    void onQueryResult(int type, List<AIWeatherBean> bean);
}
