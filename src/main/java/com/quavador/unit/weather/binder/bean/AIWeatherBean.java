/*
 * Carries one day's weather as seven display strings, each stored and returned unchanged by its
 * setter and getter, with no parsing, units or defaults. Unset fields read null.
 */
package com.quavador.unit.weather.binder.bean;

/**
 * One day of a weather answer as the weather unit shows it.
 */
public class AIWeatherBean {

    /**
     * date is a plain string here, so turning it into a weekday or comparing days means parsing it
     * first.
     */
    private String date;
    private String city;
    private String airIndex;
    private String temperature;
    private String weather;
    private String wind;
    /**
     * temperature and forecastTemperature are separate strings; this class neither derives one
     * from the other nor checks their format.
     */
    private String forecastTemperature;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAirIndex() {
        return airIndex;
    }

    public void setAirIndex(String airIndex) {
        this.airIndex = airIndex;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getForecastTemperature() {
        return forecastTemperature;
    }

    public void setForecastTemperature(String forecastTemperature) {
        this.forecastTemperature = forecastTemperature;
    }
}
