/*
 * Plain holder for one point of interest with seven fields, filled and read by PoiAdapter;
 * toString prints every field.
 */
package com.quavador.uiintegrate.uicontract.navi.bean;
/**
 * 导航界面显示的 POI
 */
public class Poi {
    private String name;
    /**
     * The doubles start at 0.0 here, but PoiAdapter sets NaN when the JSON lacks a coordinate, so
     * a deserialized Poi and a fresh one differ on missing values.
     */
    private double latitude;
    private double longitude;
    private String address;
    /**
     * A long with no unit in the code; it defaults to 0, the same value PoiAdapter reads for a
     * missing key.
     */
    private long distance;
    private String cityName;
    /**
     * A string identifier, stored as given and never generated here.
     */
    private String poiId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    @Override
    public String toString() {
        return "Poi{" +
                "name=" + name +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", address=" + address +
                ", distance=" + distance +
                ", cityName=" + cityName +
                ", poiId=" + poiId +
                '}';
    }
}
