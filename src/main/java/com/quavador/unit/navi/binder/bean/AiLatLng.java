/*
 * Coordinate pair with public fields and setters but no getters, so callers read latitude and
 * longitude directly. The no-argument constructor leaves both at 0.0.
 */
package com.quavador.unit.navi.binder.bean;

/**
 * 经纬度点
 */
public class AiLatLng {

    public double latitude;

    public double longitude;

    public AiLatLng() {
    }

    public AiLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
