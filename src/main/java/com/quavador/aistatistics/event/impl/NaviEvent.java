/*
 * Describes navigation events. The constructors turn an Action and a Type into strings for
 * BaseEvent under the navi event type and may also keep a result string and a list of locations.
 * buildJsonObject extends the parent's JSON with "result" and a "locations" array when these are
 * present. Location scales coordinates to integers and serializes itself to a JSON string. Builder
 * assembles the start and stop events and packs their figures as a JSON string into desc.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.event.EventType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导航
 */
public class NaviEvent extends BaseEvent {
    protected static final String LOCATIONS = "locations";
    protected static final String RESULT = "result";

    /**
     * Null entries may be stored here, since Builder adds a null start as it is. They are dropped
     * only when the JSON is built.
     */
    protected List<Location> mLocations = new ArrayList<>();

    /**
     * Sent under "result" only when non-null. Only the result constructor sets it.
     */
    protected String mResult;

    public NaviEvent(Action action, Type type) {
        super(null, action.toString(), type.toString(), null, EventType.EVENT_TYPE_NAVI);
    }

    public NaviEvent(Action action, Type type, String desc) {
        super(null, action.toString(), type.toString(), desc, EventType.EVENT_TYPE_NAVI);
    }

    public NaviEvent(Action action, Type type, String desc, Location location) {
        super(null, action.toString(), type.toString(), desc, EventType.EVENT_TYPE_NAVI);
        if (location != null) {
            mLocations.add(location);
        }
    }

    public NaviEvent(Action action, Type type, String desc, String result) {
        super(null, action.toString(), type.toString(), desc, EventType.EVENT_TYPE_NAVI);
        mResult = result;
    }

    public NaviEvent(Action action, Type type, String desc, List<Location> locations) {
        super(null, action.toString(), type.toString(), desc, EventType.EVENT_TYPE_NAVI);

        if (locations != null && locations.size() > 0) {
            mLocations.addAll(locations);
        }
    }

    @Override
    public JSONObject buildJsonObject() {
        // A null parent object is returned as is, with no result or locations added.
        JSONObject jsonObject = super.buildJsonObject();
        if (jsonObject == null) {
            return jsonObject;
        }
        try {
            if (mResult != null) {
                jsonObject.put(RESULT, mResult);
            }

            // If every entry is null, the key is still written and holds an empty array.
            if (mLocations != null && mLocations.size() > 0) {

                JSONArray array = new JSONArray();
                for (Location location : mLocations) {
                    if (location != null) {
                        // Each location is stored as a JSON string, not as a nested object.
                        array.put(location.toString());
                    }
                }
                jsonObject.put(LOCATIONS, array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 地图工程内部的位置点描述，Event的部分信息
     * 可以用来辅助埋点，名称，经度，纬度，地址
     * 纬度乘以10^7、经度乘以10^6后取整保存
     */
    public static class Location {
        String type;

        int lat;
        int lng;
        String name;
        String address;

        public Location(double lat, double lng, String name, String address) {

            // Latitude is scaled by 10^7 and longitude by 10^6, and the cast drops any fraction
            // toward zero. For 22.5 and 114.25 this gives 225000000 and 114250000. Both stay in
            // int range: 90 * 10^7 is 900000000, below the int limit of 2147483647.
            this.lat = (int) (lat * (Math.pow(10, 7)));
            this.lng = (int) (lng * (Math.pow(10, 6)));

            this.name = name;
            this.address = address;
        }

        @Override
        public String toString() {
            JSONObject jsonObject = new JSONObject();
            try {
                // The scaled integers are written as they are, so readers must divide by the same
                // powers of ten to get degrees.
                jsonObject.put("lat", lat);
                jsonObject.put("lng", lng);
                jsonObject.put("name", name);
                jsonObject.put("address", address);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        public int getLat() {
            return lat;
        }

        /**
         * The setters take already scaled integers, not degrees.
         */
        public void setLat(int lat) {
            this.lat = lat;
        }

        public int getLng() {
            return lng;
        }

        public void setLng(int lng) {
            this.lng = lng;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 辅助Helper类，用于构建一些特定的埋点事件
     */
    public static class Builder {
        /**
         * 导航start的Event封装，起点和终点放入locations
         */
        public static NaviEvent byStartNavi(Location start, Location end, String distance, String time, String strategy) {
            // Start must be added before end, because desc points to them by index: "start" is "0"
            // and "end" is "1". A null start is skipped when the event is built, so end then sits at
            // index 0 and desc carries no "start".
            List<Location> locations = new ArrayList<>();
            locations.add(start);
            locations.add(end);

            JSONObject jsonObject = new JSONObject();
            try {
                // The figures are passed as the strings they are given. org.json drops a key whose
                // value is null, so a null distance, time or strategy is simply absent from desc.
                jsonObject.put("distance", distance);
                jsonObject.put("time", time);
                if (start != null) {
                    jsonObject.put("start", "0");
                }
                // With a start present, the end index is "1". With a null start it is "0",
                // matching its place after the null is skipped.
                jsonObject.put("end", start != null ? "1" : "0");
                jsonObject.put("strategy", strategy);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The figures travel as JSON text in desc, while the two points go into the locations
            // array of the built event.
            return new NaviEvent(Action.BY_NAVI_START, Type.DESTINATION, jsonObject.toString(), locations);
        }

        /**
         * 导航Stop的封装，包含距离、时间和速度信息
         */
        public static NaviEvent byStopNavi(String distance, String time, String speed) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("distance", distance);
                jsonObject.put("time", time);
                jsonObject.put("speed", speed);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // No locations here: distance, time and speed travel only inside desc.
            return new NaviEvent(Action.BY_NAVI_STOP, Type.DESTINATION, jsonObject.toString());
        }
    }

    /**
     * event = navi
     * 导航应用的Action
     */
    public enum Action {
        DEFAULT("idle"),

        ADD("add"),
        REMOVE("remove"),

        START_NAVI("startNavi"),
        STOP_NAVI("stopNavi"),

        SEARCH("search"),                        //搜索
        BY_SEARCHED_SUCCEED("bySearchedSucceed"),    //搜索到地址
        BY_SEARCHED_FAILED("bySearchedFailed"),//沒有搜索到地址

        BY_NAVI_START("byNaviStart"),        //导航开始，附带起点和终点的Location
        BY_NAVI_STOP("byNaviStop"),            //导航结束，附带距离、时间和速度
        ;

        private final String name;

        Action(String s) {
            name = s;
        }

        /**
         * Returns the wire string, e.g. BY_NAVI_START gives "byNaviStart".
         */
        public String toString() {
            return this.name;
        }
    }

    /**
     * event = navi
     * 导航应用的Type
     */
    public enum Type {
        DEFAULT("idle"),

        ROAD_CONDITION("roadCondition"),
        ROAD_LIMIT("roadLimit"),
        SPEED_LIMIT("speedLimit"),
        SERVICE_AREA("serviceArea"),

        DESTINATION("destination"),
        NEARBY("nearby"),
        PASS_POINT("passPoint"),

        HOME("home"),
        COMPANY("company"),

        LITENAVI("litenavi"),//极简导航
        WECHAT("wechat"),//微信导航
        ;

        private final String name;

        Type(String s) {
            name = s;
        }

        public String toString() {
            return this.name;
        }
    }
}
