/*
 * Holds a flight query result for the UI app. Gson serializes its fields by name, so the field
 * names are the JSON keys.
 */
package com.quavador.uiintegrate.uicontract.flight.bean;

import java.util.ArrayList;

/**
 * A flight query result as sent to the UI app.
 */
public class Flight {

    private String startCity;
    private String endCity;
    private String queryTime;
    /**
     * Written as a JSON array of FlightItem objects under the key flightBeans, and left out
     * entirely when null.
     */
    private ArrayList<FlightItem> flightBeans;

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public ArrayList<FlightItem> getFlightBeans() {
        return flightBeans;
    }

    public void setFlightBeans(ArrayList<FlightItem> flightBeans) {
        this.flightBeans = flightBeans;
    }
}
