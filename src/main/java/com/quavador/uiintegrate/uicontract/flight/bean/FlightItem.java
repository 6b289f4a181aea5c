/*
 * Holds one flight's details as strings for Gson to serialize. Each field name, underscores
 * included, is the JSON key the UI app reads.
 */
package com.quavador.uiintegrate.uicontract.flight.bean;

/**
 * One flight as sent to the UI app.
 */
public class FlightItem {

    private String dpt;
    private String arr;
    /**
     * The underscored names are the exact JSON keys, so renaming one of these fields changes what
     * the UI app receives.
     */
    private String dpt_name;
    private String arr_name;
    private String dpt_time;
    private String arr_time;
    private String flightCompany;
    private String flightNum;

    public void setDpt(String dpt) {
        this.dpt = dpt;
    }

    public void setArr(String arr) {
        this.arr = arr;
    }

    public void setDpt_name(String dpt_name) {
        this.dpt_name = dpt_name;
    }

    public void setArr_name(String arr_name) {
        this.arr_name = arr_name;
    }

    public void setDpt_time(String dpt_time) {
        this.dpt_time = dpt_time;
    }

    public void setArr_time(String arr_time) {
        this.arr_time = arr_time;
    }

    public void setFlightCompany(String flightCompany) {
        this.flightCompany = flightCompany;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }
}
