/*
 * Holds one train's times, stations, number, type name and runTime as raw strings, plus its list
 * of seat-class beans. Every field is null until its setter runs, and nothing is parsed or
 * checked.
 */
package com.quavador.unit.train.binder.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One train of a train ticket query result, with its seat classes.
 */
public class AITrainBean {

    /**
     * startTime, endTime and runTime are never parsed here, so their format is whatever the caller
     * stored.
     */
    private String startTime;
    private String endTime;
    private String currentStartStationName;
    private String currentEndStationName;
    private String trainNumber;
    private String trainTypeName;
    private String runTime;
    private List<AITrainSeatBean> trainSeatBeans;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCurrentStartStationName() {
        return currentStartStationName;
    }

    public void setCurrentStartStationName(String currentStartStationName) {
        this.currentStartStationName = currentStartStationName;
    }

    public String getCurrentEndStationName() {
        return currentEndStationName;
    }

    public void setCurrentEndStationName(String currentEndStationName) {
        this.currentEndStationName = currentEndStationName;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getTrainTypeName() {
        return trainTypeName;
    }

    public void setTrainTypeName(String trainTypeName) {
        this.trainTypeName = trainTypeName;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public List<AITrainSeatBean> getTrainSeatBeans() {
        return trainSeatBeans;
    }

    /**
     * Takes an ArrayList while the field and getter use List, so callers holding another List type
     * must copy into an ArrayList. The given list itself is kept, not copied, so later edits show
     * through getTrainSeatBeans.
     */
    public void setTrainSeatBeans(ArrayList<AITrainSeatBean> trainSeatBeans) {
        this.trainSeatBeans = trainSeatBeans;
    }
}
