/*
 * Builds a plugin record: buildJsonObject writes the timestamp, an integer plugin value and a type
 * string into a new JSON object, logs it and returns it. checkValid is always true, so null comes
 * back only when JSON writing throws.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.event.AbsEvent;
import com.quavador.aistatistics.event.EventType;
import com.quavador.aistatistics.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginEvent extends AbsEvent {

    private static final String PLUGIN = "plugin";
    private static final String TYPE = "type";

    private int mPlugin;
    private String mType;

    public PluginEvent(long rtc) {
        super(rtc);
    }

    @Override
    public void initData() {
    }

    @Override
    public JSONObject buildJsonObject() {
        JSONObject jsonObject = null;
        if (!checkValid()) {
            return jsonObject;
        }
        try {
            jsonObject = new JSONObject();
            jsonObject.put(RTC, mRtc);
            jsonObject.put(PLUGIN, mPlugin);
            // org.json removes the key when the value is null, so a null mType leaves "type" out
            // of the record.
            jsonObject.put(TYPE, mType);
            LogUtils.d(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public String getEventType() {
        return EventType.EVENT_TYPE_PLUGIN.toString();
    }

    @Override
    public boolean checkValid() {
        return true;
    }
}
