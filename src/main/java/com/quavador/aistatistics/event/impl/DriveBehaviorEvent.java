/*
 * Wraps one driving incident, named by an Action, as a DriveBehavior record of scaled integers.
 * The record is built with the constructor that matches the action. The event's buildJsonObject
 * writes the record's fields and adds endTime, name, or maxSpeed with totalMileage only for the
 * actions that use them. The inherited BaseEvent fields supply the event type, but they are not
 * written to the JSON.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.event.EventType;

import org.json.JSONException;
import org.json.JSONObject;

public class DriveBehaviorEvent extends BaseEvent {
    DriveBehavior driveBehavior;

    /**
     * The action must be non-null, because its wire name becomes the BaseEvent action; a null
     * record makes buildJsonObject return null.
     */
    public DriveBehaviorEvent(Action action, DriveBehavior driveBehavior) {
        super(null, action.toString(), null, EventType.EVENT_TYPE_DRIVE_BEHAVIOR);
        this.driveBehavior = driveBehavior;
    }

    /**
     * Does not call checkValid, and uses the record's own rtc instead of the event's. The output
     * matches DriveBehavior.toString key for key.
     */
    @Override
    public JSONObject buildJsonObject() {
        if (driveBehavior == null) {
            return null;
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("lat", driveBehavior.lat);
            jsonObj.put("lng", driveBehavior.lng);
            jsonObj.put("rtc", driveBehavior.rtc);
            jsonObj.put("bearing", driveBehavior.bearing);
            jsonObj.put("altitude", driveBehavior.altitude);
            jsonObj.put("action", driveBehavior.action.toString());
            if (driveBehavior.action == Action.IDLE_SPEED) {
                jsonObj.put("endTime", driveBehavior.endTime);
            }
            if (driveBehavior.action == Action.NAVI_STARTED || driveBehavior.action == Action.NAVI_END) {
                jsonObj.put("name", driveBehavior.name);
            }
            if (driveBehavior.action == Action.NAVI_END) {
                jsonObj.put("maxSpeed", driveBehavior.maxSpeed);
                jsonObj.put("totalMileage", driveBehavior.totalMileage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Actions whose lowercase wire names, returned by toString, are written as the action value.
     */
    public enum Action {
        NAVI_STARTED("navi_started"),//驾车导航开始
        NAVI_END("navi_end"),//导航结束（到达目的地或取消导航）
        ACC_ON("acc_on"),//电源开启
        ACC_OFF("acc_off"),//电源关闭
        IDLE_SPEED("idle_speed"),//怠速段
        RAPID_ACCELERATION("rapid_acceleration"),//急加速
        RAPID_DECELERATION("rapid_deceleration"),//急减速
        RAPID_TURN("rapid_turn");//急转弯
        private String name;

        Action(String nama) {
            this.name = nama;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Record whose values are fixed at construction; its constructors chain so that each one adds
     * the extra fields that one group of actions needs, and only the fields for its action are
     * serialised.
     */
    public static class DriveBehavior {
        private int lat;
        private int lng;
        private long rtc;
        private int bearing;
        private int altitude;
        private Action action;

        private long endTime;
        private String name;
        private int maxSpeed;
        private int totalMileage;

        /**
         * Stores the values as scaled ints, each truncated toward zero: lat times 10^7, lng times
         * 10^6, bearing times 100 and altitude times 10. Example: lat 31.5, lng 121.5, bearing
         * 90.5 and altitude 12.5 give 315000000, 121500000, 9050 and 125.
         */
        public DriveBehavior(
            double lat,
            double lng,
            long rtc,
            float bearing,
            double altitude,
            Action action) {
            this.lat = (int) (lat * Math.pow(10, 7));
            this.lng = (int) (lng * Math.pow(10, 6));
            this.rtc = rtc;
            this.bearing = (int) (bearing * 100);
            this.altitude = (int) (altitude * 10);
            this.action = action;
        }

        /**
         * For IDLE_SPEED, the only action whose endTime is written.
         */
        public DriveBehavior(
            double lat,
            double lng,
            long rtc,
            float bearing,
            double altitude,
            Action action,
            long endTime) {
            this(lat, lng, rtc, bearing, altitude, action);
            this.endTime = endTime;
        }

        /**
         * For NAVI_STARTED, which writes the name alone.
         */
        public DriveBehavior(
            double lat,
            double lng,
            long rtc,
            float bearing,
            double altitude,
            Action action,
            String name) {
            this(lat, lng, rtc, bearing, altitude, action);
            this.name = name;
        }

        /**
         * For NAVI_END. maxSpeed is multiplied by 3.6 and then by 10, so 10 becomes 360, while
         * totalMileage is kept as given.
         */
        public DriveBehavior(
            double lat,
            double lng,
            long rtc,
            float bearing,
            double altitude,
            Action action,
            String name, float maxSpeed, int totalMileage) {
            this(lat, lng, rtc, bearing, altitude, action, name);
            this.maxSpeed = (int) (maxSpeed * 3.6 * 10);
            this.totalMileage = totalMileage;
        }

        /**
         * Builds the same JSON as buildJsonObject; a null action throws NullPointerException.
         */
        @Override
        public String toString() {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("lat", lat);
                jsonObj.put("lng", lng);
                jsonObj.put("rtc", rtc);
                jsonObj.put("bearing", bearing);
                jsonObj.put("altitude", altitude);
                jsonObj.put("action", action.toString());
                if (action == Action.IDLE_SPEED) {
                    jsonObj.put("endTime", endTime);
                }
                if (action == Action.NAVI_STARTED || action == Action.NAVI_END) {
                    jsonObj.put("name", name);
                }
                if (action == Action.NAVI_END) {
                    jsonObj.put("maxSpeed", maxSpeed);
                    jsonObj.put("totalMileage", totalMileage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObj.toString();
        }
    }
}
