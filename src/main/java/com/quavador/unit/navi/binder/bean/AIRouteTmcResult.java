/*
 * Holds a route's total length, total time and a list of AITmcStatus entries, with a getter and
 * setter for each. toString prints only the two totals and leaves the list out.
 */
package com.quavador.unit.navi.binder.bean;

import java.util.List;

public class AIRouteTmcResult {
    //全称总长度
    private int totalLength=0;
    //全称总时间
    private int totalTime=0;
    /**
     * Stays null until set through the three-argument constructor or the setter, so
     * getLstOfTmcData can return null.
     */
    private List<AITmcStatus> lstOfTmcData = null;
    public AIRouteTmcResult(){}

    public AIRouteTmcResult(int totalLength, int totalTime,
            List<AITmcStatus> lstOfTmcData) {
        this.totalLength = totalLength;
        this.totalTime = totalTime;
        // Stores the caller's list reference as given.
        this.lstOfTmcData = lstOfTmcData;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
    public List<AITmcStatus> getLstOfTmcData() {
        return lstOfTmcData;
    }

    public void setLstOfTmcData(List<AITmcStatus> lstOfTmcData) {
        this.lstOfTmcData = lstOfTmcData;
    }

    @Override
    public String toString() {
        return "AIRouteTmcResult{" +
                "totalLength=" + totalLength +
                ", totalTime=" + totalTime +
                '}';
    }
}
