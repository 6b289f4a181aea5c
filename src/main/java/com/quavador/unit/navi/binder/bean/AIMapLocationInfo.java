/*
 * Extends AIMapPoint with a city name and an integer coordinate-type code that defaults to 0.
 */
package com.quavador.unit.navi.binder.bean;

public class AIMapLocationInfo extends AIMapPoint {

    /**
     * description : 所在城市
     */
    public String cityName = "";
    public int coordType = 0; // 由哪种地图定位获得(GCJ02, BD09)

}
