/*
 * Converts RoadCondition to JSON and back. The nested position goes through a LatLngAdapter, and
 * each list entry goes through a RoadConditionInfoAdapter, which in turn handles that entry's
 * points. Optional parts are written only when non-null and read only when present. A null
 * position or list therefore stays null through a round trip, while an empty list stays empty.
 */
package com.quavador.uiintegrate.uicontract.navi.adapter;

import com.quavador.uiintegrate.uicontract.navi.bean.RoadCondition;
import com.quavador.uiintegrate.uicontract.navi.bean.LatLng;
import com.quavador.uiintegrate.uicontract.navi.bean.RoadConditionInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RoadCondition 与 JSON 互转（跨进程以 JSON 字符串传给界面）
 */
public class RoadConditionAdapter implements JsonAdapter<RoadCondition> {

    private final LatLngAdapter latLngAdapter = new LatLngAdapter();

    private final RoadConditionInfoAdapter roadConditionInfoAdapter = new RoadConditionInfoAdapter();

    @Override
    public JSONObject serialize(RoadCondition bean) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", bean.getType());
        json.put("desc", bean.getDesc());
        // Skipped when null, so a later deserialize leaves position null instead of producing a
        // point.
        if (bean.getPosition() != null) {
            json.put("position", latLngAdapter.serialize(bean.getPosition()));
        }
        if (bean.getLstOfRcInfos() != null) {
            JSONArray array = new JSONArray();
            // Each entry must be non-null, because the helper reads its fields directly.
            for (RoadConditionInfo item : bean.getLstOfRcInfos()) {
                array.put(roadConditionInfoAdapter.serialize(item));
            }
            json.put("lstOfRcInfos", array);
        }
        return json;
    }

    @Override
    public RoadCondition deserialize(JSONObject json) {
        RoadCondition bean = new RoadCondition();
        bean.setType(json.optString("type", null));
        bean.setDesc(json.optString("desc", null));
        JSONObject position = json.optJSONObject("position");
        if (position != null) {
            bean.setPosition(latLngAdapter.deserialize(position));
        }
        JSONArray lstOfRcInfos = json.optJSONArray("lstOfRcInfos");
        if (lstOfRcInfos != null) {
            List<RoadConditionInfo> list = new ArrayList<>();
            for (int i = 0; i < lstOfRcInfos.length(); i++) {
                JSONObject item = lstOfRcInfos.optJSONObject(i);
                // Entries that are not JSON objects are dropped, so [{...}, 5, {...}] yields a
                // two-item list.
                if (item != null) {
                    list.add(roadConditionInfoAdapter.deserialize(item));
                }
            }
            bean.setLstOfRcInfos(list);
        }
        return bean;
    }
}
