/*
 * Contract for a weather unit that exposes a single init entry point.
 */
package com.quavador.unit.weather.binder.ubs;

public interface IWeatherUnit {

    void init();
}
