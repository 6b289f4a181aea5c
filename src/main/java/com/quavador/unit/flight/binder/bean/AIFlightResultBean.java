/*
 * Groups the route cities, queryTime and the list of flights for one flight query; every field is
 * null until set.
 */
package com.quavador.unit.flight.binder.bean;

import java.util.List;

/**
 * A flight query result: route, date and the flights found.
 */
public class AIFlightResultBean {

    private String startCity;
    private String endCity;
    private String queryTime;
    private List<AIFlightBean> flightBeans;

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public List<AIFlightBean> getFlightBeans() {
        return flightBeans;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getFlightBeans.
     */
    public void setFlightBeans(List<AIFlightBean> flightBeans) {
        this.flightBeans = flightBeans;
    }
}
