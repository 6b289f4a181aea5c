/*
 * Maps a LatLng to a two-key JSONObject and back; RoadConditionAdapter and
 * RoadConditionInfoAdapter reuse it for nested points.
 */
package com.quavador.uiintegrate.uicontract.navi.adapter;

import com.quavador.uiintegrate.uicontract.navi.bean.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LatLng 与 JSON 互转（跨进程以 JSON 字符串传给界面）
 */
public class LatLngAdapter implements JsonAdapter<LatLng> {

    @Override
    public JSONObject serialize(LatLng bean) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("latitude", bean.getLatitude());
        json.put("longitude", bean.getLongitude());
        return json;
    }

    @Override
    public LatLng deserialize(JSONObject json) {
        LatLng bean = new LatLng();
        // optDouble returns NaN for a missing key, and put rejects NaN, so such a point throws
        // JSONException if it is serialized again.
        bean.setLatitude(json.optDouble("latitude"));
        bean.setLongitude(json.optDouble("longitude"));
        return bean;
    }
}
