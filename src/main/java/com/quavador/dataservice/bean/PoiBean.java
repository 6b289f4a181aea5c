/*
 * Builds a search point (latitude, longitude, city name) from an AILocation.LocationBean;
 * toPoiBean is the only code that fills the private fields, and the getters read them back.
 */
package com.quavador.dataservice.bean;

import com.quavador.ailocation.AILocation;

/**
 * 检索用的位置点：经纬度与所在城市
 */
public class PoiBean {

    private double latitude;

    private double longitude;

    private String cityName;

    /**
     * A null location gives a bean at 0,0 with an empty city.
     */
    public static PoiBean toPoiBean(AILocation.LocationBean locationBean) {
        PoiBean poiBean = new PoiBean();
        // The city starts as "" so getCityName never returns null, whether the whole location or
        // only its city is missing.
        poiBean.cityName = "";
        if (locationBean != null) {
            poiBean.latitude = locationBean.getLatitude();
            poiBean.longitude = locationBean.getLongitude();
            if (locationBean.getCity() != null) {
                poiBean.cityName = locationBean.getCity();
            }
        }
        return poiBean;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCityName() {
        return cityName;
    }
}
