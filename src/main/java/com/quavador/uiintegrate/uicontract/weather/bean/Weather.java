/*
 * Holds one day's weather values for a city, all as strings set through setters, with no getters
 * and no parsing.
 */
package com.quavador.uiintegrate.uicontract.weather.bean;

/**
 * One day of weather as sent to the UI app.
 */
public class Weather {

    private String city;
    private String date;
    /**
     * Strings, not numbers, so a value such as a range or one with a unit suffix is stored exactly
     * as passed.
     */
    private String temperature;
    private String airIndex;
    private String weather;
    private String wind;
    private String forecastTemperature;

    public void setCity(String city) {
        this.city = city;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setAirIndex(String airIndex) {
        this.airIndex = airIndex;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public void setForecastTemperature(String forecastTemperature) {
        this.forecastTemperature = forecastTemperature;
    }
}
