/*
 * Carries one flight as eight plain string fields, each with a getter and setter that store and
 * return the value as given, with no parsing, trimming or null checks. Nothing is set at
 * construction, so every field reads null until its setter runs.
 */
package com.quavador.unit.flight.binder.bean;

/**
 * One flight of a flight query result.
 */
public class AIFlightBean {

    private String dpt;
    private String arr;
    private String dpt_name;
    private String arr_name;
    /**
     * Both times are kept as raw strings and never parsed here, so any ordering or arithmetic on
     * them has to parse first; an unset time stays null.
     */
    private String dpt_time;
    private String arr_time;
    private String flightCompany;
    private String flightNum;

    public String getDpt() {
        return dpt;
    }

    public void setDpt(String dpt) {
        this.dpt = dpt;
    }

    public String getArr() {
        return arr;
    }

    public void setArr(String arr) {
        this.arr = arr;
    }

    public String getDpt_name() {
        return dpt_name;
    }

    public void setDpt_name(String dpt_name) {
        this.dpt_name = dpt_name;
    }

    public String getArr_name() {
        return arr_name;
    }

    public void setArr_name(String arr_name) {
        this.arr_name = arr_name;
    }

    public String getDpt_time() {
        return dpt_time;
    }

    public void setDpt_time(String dpt_time) {
        this.dpt_time = dpt_time;
    }

    public String getArr_time() {
        return arr_time;
    }

    public void setArr_time(String arr_time) {
        this.arr_time = arr_time;
    }

    public String getFlightCompany() {
        return flightCompany;
    }

    public void setFlightCompany(String flightCompany) {
        this.flightCompany = flightCompany;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }
}
