/*
 * Converts NaviNotificationSelection to and from a JSONObject with the keys type, operation and
 * strategy.
 */
package com.quavador.uiintegrate.uicontract.navi.adapter;

import com.quavador.uiintegrate.uicontract.navi.bean.NaviNotificationSelection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NaviNotificationSelection 与 JSON 互转（跨进程以 JSON 字符串传给界面）
 */
public class NaviNotificationSelectionAdapter implements JsonAdapter<NaviNotificationSelection> {

    @Override
    public JSONObject serialize(NaviNotificationSelection bean) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", bean.getType());
        // A null string drops its key from the JSONObject, and deserialize's optString with a null
        // fallback restores null, so null survives a round trip.
        json.put("operation", bean.getOperation());
        json.put("strategy", bean.getStrategy());
        return json;
    }

    @Override
    public NaviNotificationSelection deserialize(JSONObject json) {
        NaviNotificationSelection bean = new NaviNotificationSelection();
        // A missing or non-numeric type becomes 0.
        bean.setType(json.optInt("type"));
        // operation is passed through unchecked, so any string is accepted.
        bean.setOperation(json.optString("operation", null));
        bean.setStrategy(json.optString("strategy", null));
        return bean;
    }
}
