/*
 * Mutable latitude/longitude pair whose equals and hashCode go by coordinate value, so a point
 * used as a map key or set member must not change while stored.
 */
package com.quavador.unit.navi.binder.bean;

/**
 * 地图上的一个坐标点（纬度、经度）
 */
public class AIMapPoint {

    private double latitude;

    private double longitude;

    public AIMapPoint() {
    }

    public AIMapPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AIMapPoint that = (AIMapPoint) o;
        // Double.compare counts NaN equal to NaN and 0.0 unequal to -0.0, matching the bit-based
        // hash below.
        return Double.compare(that.latitude, latitude) == 0
                && Double.compare(that.longitude, longitude) == 0;
    }

    @Override
    public int hashCode() {
        // Each double's 64 bits are folded to 32 by xoring the high and low halves, then combined
        // as 31 * latHash + lngHash.
        long temp = Double.doubleToLongBits(latitude);
        int result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        return 31 * result + (int) (temp ^ (temp >>> 32));
    }
}
