/*
 * Converts NaviNotification to and from a JSONObject with the keys type and routeStrategy.
 */
package com.quavador.uiintegrate.uicontract.navi.adapter;

import com.quavador.uiintegrate.uicontract.navi.bean.NaviNotification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NaviNotification 与 JSON 互转（跨进程以 JSON 字符串传给界面）
 */
public class NaviNotificationAdapter implements JsonAdapter<NaviNotification> {

    @Override
    public JSONObject serialize(NaviNotification bean) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", bean.getType());
        // A null routeStrategy removes the key, and deserialize reads it back as null.
        json.put("routeStrategy", bean.getRouteStrategy());
        return json;
    }

    @Override
    public NaviNotification deserialize(JSONObject json) {
        NaviNotification bean = new NaviNotification();
        // optInt gives 0 when type is missing or not a number, so an absent type cannot be told
        // apart from an explicit 0.
        bean.setType(json.optInt("type"));
        bean.setRouteStrategy(json.optString("routeStrategy", null));
        return bean;
    }
}
