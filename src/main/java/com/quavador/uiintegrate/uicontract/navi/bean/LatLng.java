/*
 * Plain latitude and longitude pair; both start at 0.0, and toString prints both values.
 */
package com.quavador.uiintegrate.uicontract.navi.bean;
/**
 * 经纬度点
 */
public class LatLng {
    /**
     * There is no range check, so any double is stored, including NaN from a missing JSON key.
     */
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLng{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
