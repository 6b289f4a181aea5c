/*
 * Holds one train's times, station names, number, type name and run time as strings, plus its seat
 * classes as TrainSeat entries. The fields are set through setters and have no getters.
 */
package com.quavador.uiintegrate.uicontract.train.bean;

import java.util.ArrayList;

/**
 * One train as sent to the UI app.
 */
public class TrainItem {

    /**
     * Times are kept as strings with no parsing, so any format passed in is stored unchanged.
     */
    private String startTime;
    private String endTime;
    private String currentStartStationName;
    private String currentEndStationName;
    private String trainNumber;
    private String trainTypeName;
    private String runTime;
    /**
     * Stores the given list itself; passing null leaves the train with no seat list.
     */
    private ArrayList<TrainSeat> trainSeatBeans;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCurrentStartStationName(String currentStartStationName) {
        this.currentStartStationName = currentStartStationName;
    }

    public void setCurrentEndStationName(String currentEndStationName) {
        this.currentEndStationName = currentEndStationName;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public void setTrainTypeName(String trainTypeName) {
        this.trainTypeName = trainTypeName;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public void setTrainSeatBeans(ArrayList<TrainSeat> trainSeatBeans) {
        this.trainSeatBeans = trainSeatBeans;
    }
}
