/*
 * Captures a GPS fix as scaled integers and serialises it with the event rtc. The values are
 * either read from the fix that AIBaseStatisticsEnv provides or passed in already scaled. The utc
 * constructor reads the fix immediately. The field constructor takes its values as given and
 * leaves rtc at the current time set by the implicit AbsEvent constructor.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.base.AIBaseStatisticsEnv;
import com.quavador.aistatistics.bean.AIStatisGps;
import com.quavador.aistatistics.event.AbsEvent;
import com.quavador.aistatistics.event.EventType;
import com.quavador.aistatistics.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GpsEvent extends AbsEvent {

    private static final String DIRECTION = "direction";
    private static final String SATELLITES = "satellites";
    private static final String LAT = "lat";
    private static final String LNG = "lng";
    private static final String SPEED = "speed";
    private static final String ALTITUDE = "altitude";
    private static final String ACCURACY = "accuracy";
    private static final String TIME = "time";
    private int mDirection;
    private int mSatellites;
    private int mSpeed;
    private short mAltitude;
    private int mLng;
    private int mLat;
    private short mAccuracy;
    private long mTime;


    public GpsEvent(long utc) {
        super(utc);
        initData();
    }

    /**
     * Values are stored as passed, with none of the scaling that initData applies.
     */
    public GpsEvent(int direction, int satellites, int speed, int lng, int lat, short altitude, short accuracy, long time) {
        this.mDirection = direction;
        this.mSatellites = satellites;
        this.mSpeed = speed;
        this.mLng = lng;
        this.mLat = lat;
        this.mAltitude = altitude;
        this.mAccuracy = accuracy;
        this.mTime = time;
    }

    @Override
    public void initData() {
        // Scaling, each result truncated: direction times 100, speed times 3.6 times 10, lat times
        // 10^7, lng times 10^6; accuracy, altitude and time are copied as they are. Example: speed
        // 10 gives 360, and lat 31.5 gives 315000000.
        AIStatisGps statisGps = AIBaseStatisticsEnv.getInstance().getGpsInfo();
        if (statisGps != null) {
            mDirection = (int)(statisGps.getDirection()*100);
            mSatellites = statisGps.getSatellites();
            mSpeed = (int)(statisGps.getSpeed()*3.6*10);
            mLat = (int)(statisGps.getLat()*(Math.pow(10,7)));
            mLng = (int)(statisGps.getLng()*(Math.pow(10,6)));
            mAccuracy = statisGps.getAccuracy();
            mAltitude = statisGps.getAltitude();
            mTime = statisGps.getTime();
        } else {
            // With no fix, the fields keep their defaults of 0 and the event still builds, because
            // checkValid always passes.
            LogUtils.d("statisGps is null!have you register impl?");
        }
    }

    /**
     * Writes rtc in milliseconds next to the fix's own time, which is copied unchanged.
     */
    @Override
    public JSONObject buildJsonObject() {
        if (!checkValid()) {
            return null;
        }
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put(RTC, mRtc);
            object.put(DIRECTION, mDirection);
            object.put(SATELLITES, mSatellites);
            object.put(LAT, mLat);
            object.put(LNG, mLng);
            object.put(SPEED, mSpeed);
            object.put(ALTITUDE, mAltitude);
            object.put(ACCURACY, mAccuracy);
            object.put(TIME, mTime);
            LogUtils.d(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }

    @Override
    public String getEventType() {
        return EventType.EVENT_TYPE_GPS.toString();
    }

    @Override
    public boolean checkValid() {
        return true;
    }
}
