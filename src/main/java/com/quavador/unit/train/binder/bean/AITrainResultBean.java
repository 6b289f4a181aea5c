/*
 * Groups the route cities, queryTime and found trains for one train ticket query; each is null
 * until set.
 */
package com.quavador.unit.train.binder.bean;

import java.util.List;

/**
 * A train ticket query result: route, date and the trains found.
 */
public class AITrainResultBean {

    private String startCity;
    private String endCity;
    private String queryTime;
    private List<AITrainBean> beans;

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

    public List<AITrainBean> getBeans() {
        return beans;
    }

    /**
     * Stores the caller's list itself, so later changes to it appear through getBeans. Unlike
     * AITrainBean's seat setter, this one accepts any List.
     */
    public void setBeans(List<AITrainBean> beans) {
        this.beans = beans;
    }
}
