/*
 * Holds a train query with two city names, a query time string and a list of TrainItem entries,
 * written through setters only.
 */
package com.quavador.uiintegrate.uicontract.train.bean;

import java.util.ArrayList;

/**
 * A train ticket query result as sent to the UI app.
 */
public class Train {

    private String startCity;
    private String endCity;
    private String queryTime;
    /**
     * Declared as ArrayList, so setBeans does not accept other List types.
     */
    private ArrayList<TrainItem> beans;

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public void setBeans(ArrayList<TrainItem> beans) {
        this.beans = beans;
    }
}
