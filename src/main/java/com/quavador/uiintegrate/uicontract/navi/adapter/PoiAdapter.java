/*
 * Converts a Poi to and from a flat seven-key JSONObject; SearchResultAdapter uses it for each
 * entry of its list.
 */
package com.quavador.uiintegrate.uicontract.navi.adapter;

import com.quavador.uiintegrate.uicontract.navi.bean.Poi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Poi 与 JSON 互转（跨进程以 JSON 字符串传给界面）
 */
public class PoiAdapter implements JsonAdapter<Poi> {

    @Override
    public JSONObject serialize(Poi bean) throws JSONException {
        JSONObject json = new JSONObject();
        // A null string field drops its key.
        json.put("name", bean.getName());
        // put throws JSONException for a NaN or infinite coordinate.
        json.put("latitude", bean.getLatitude());
        json.put("longitude", bean.getLongitude());
        json.put("address", bean.getAddress());
        json.put("distance", bean.getDistance());
        json.put("cityName", bean.getCityName());
        json.put("poiId", bean.getPoiId());
        return json;
    }

    @Override
    public Poi deserialize(JSONObject json) {
        Poi bean = new Poi();
        bean.setName(json.optString("name", null));
        // A missing coordinate comes back as NaN, not 0, while a missing distance becomes 0 and a
        // missing string becomes null.
        bean.setLatitude(json.optDouble("latitude"));
        bean.setLongitude(json.optDouble("longitude"));
        bean.setAddress(json.optString("address", null));
        bean.setDistance(json.optLong("distance"));
        bean.setCityName(json.optString("cityName", null));
        bean.setPoiId(json.optString("poiId", null));
        return bean;
    }
}
