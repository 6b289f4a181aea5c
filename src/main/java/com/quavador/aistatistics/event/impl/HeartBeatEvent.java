/*
 * Builds the heartbeat record: buildJsonObject writes the timestamp under RTC and a pullout count
 * into a new JSON object, logs it and returns it. checkValid is always true here, so the result is
 * null only when JSON writing throws.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.event.AbsEvent;
import com.quavador.aistatistics.event.EventType;
import com.quavador.aistatistics.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatEvent extends AbsEvent {

    private static final String PULLOUT = "pullout";

    private int mPullout;

    /**
     * Takes the current wall-clock time. initData is not called here, but the int field already
     * defaults to 0, so both constructors start with pullout 0.
     */
    public HeartBeatEvent() {
        super(System.currentTimeMillis());
    }

    public HeartBeatEvent(long rtc) {
        super(rtc);
        initData();
    }

    @Override
    public void initData() {
        mPullout = 0;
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
            jsonObject.put(PULLOUT, mPullout);
            LogUtils.d(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public String getEventType() {
        return EventType.EVENT_TYPE_HEARTBEAT.toString();
    }

    @Override
    public boolean checkValid() {
        return true;
    }
}
