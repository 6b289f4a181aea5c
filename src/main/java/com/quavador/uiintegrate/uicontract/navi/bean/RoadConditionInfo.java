/*
 * One segment: an int status and the list of LatLng points it covers, converted by
 * RoadConditionInfoAdapter.
 */
package com.quavador.uiintegrate.uicontract.navi.bean;
import java.util.List;
/**
 * 一段路况：拥堵状态与该段的坐标点
 */
public class RoadConditionInfo {
    private int status;
    /**
     * The setter keeps the given list itself, so a null or empty list is stored as passed.
     */
    private List<LatLng> lstOfLatLng;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<LatLng> getLstOfLatLng() {
        return lstOfLatLng;
    }

    public void setLstOfLatLng(List<LatLng> lstOfLatLng) {
        this.lstOfLatLng = lstOfLatLng;
    }

    @Override
    public String toString() {
        return "RoadConditionInfo{" +
                "status=" + status +
                ", lstOfLatLng=" + lstOfLatLng +
                '}';
    }
}
