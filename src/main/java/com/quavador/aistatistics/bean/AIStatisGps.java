/*
 * Holds one GPS fix as plain mutable fields, each with a getter and setter, doing no checks or
 * conversion; fields never set read as zero.
 */
package com.quavador.aistatistics.bean;

/**
 * A GPS fix as the app's data collector reports it.
 */
public class AIStatisGps {
    private float direction;
    private int satellites;
    private float speed;
    private double lat;
    private double lng;
    private long time;
    /**
     * altitude and accuracy are shorts, so only -32768 to 32767 fit; a caller casting a larger int
     * wraps, e.g. (short) 40000 becomes -25536.
     */
    private short altitude;
    private short accuracy;

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public int getSatellites() {
        return satellites;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public short getAltitude() {
        return altitude;
    }

    public void setAltitude(short altitude) {
        this.altitude = altitude;
    }

    public short getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(short accuracy) {
        this.accuracy = accuracy;
    }
}
