/*
 * Converts one RoadConditionInfo to JSON and back: status as an int and lstOfLatLng as an array of
 * point objects built by its own LatLngAdapter. A null list is left out of the JSON, and an absent
 * key leaves the list null, while an empty array yields an empty list.
 */
package com.quavador.uiintegrate.uicontract.navi.adapter;

import com.quavador.uiintegrate.uicontract.navi.bean.RoadConditionInfo;
import com.quavador.uiintegrate.uicontract.navi.bean.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RoadConditionInfo 与 JSON 互转（跨进程以 JSON 字符串传给界面）
 */
public class RoadConditionInfoAdapter implements JsonAdapter<RoadConditionInfo> {

    private final LatLngAdapter latLngAdapter = new LatLngAdapter();

    @Override
    public JSONObject serialize(RoadConditionInfo bean) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("status", bean.getStatus());
        if (bean.getLstOfLatLng() != null) {
            JSONArray array = new JSONArray();
            for (LatLng item : bean.getLstOfLatLng()) {
                array.put(latLngAdapter.serialize(item));
            }
            json.put("lstOfLatLng", array);
        }
        return json;
    }

    @Override
    public RoadConditionInfo deserialize(JSONObject json) {
        RoadConditionInfo bean = new RoadConditionInfo();
        // A missing status reads as 0.
        bean.setStatus(json.optInt("status"));
        JSONArray lstOfLatLng = json.optJSONArray("lstOfLatLng");
        if (lstOfLatLng != null) {
            List<LatLng> list = new ArrayList<>();
            for (int i = 0; i < lstOfLatLng.length(); i++) {
                JSONObject item = lstOfLatLng.optJSONObject(i);
                // Non-object entries such as null or numbers are skipped, so the list can be
                // shorter than the array.
                if (item != null) {
                    list.add(latLngAdapter.deserialize(item));
                }
            }
            bean.setLstOfLatLng(list);
        }
        return bean;
    }
}
