/*
 * Contract for the weather model layer, exposing only an init method.
 */
package com.quavador.unit.weather.binder.ubsmodel;

public interface IWeatherModel {

    void init();
}
