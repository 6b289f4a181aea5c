/*
 * Builds a trip record holding the timestamp, with the mAccState string under "event". Callers
 * must set the public mAccState field before calling buildJsonObject. checkValid accepts only "on"
 * or "off", and in any other case null is returned.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.event.AbsEvent;
import com.quavador.aistatistics.event.EventType;
import com.quavador.aistatistics.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TripEvent extends AbsEvent {

    private static final String EVENT = "event";

    public String mAccState;

    public TripEvent() {
        // Uses the current time. initData does nothing, so skipping it here changes nothing.
        super(System.currentTimeMillis());
    }

    /**
     *
     * @param rtc 事件发送端时间戳
     */
    public TripEvent(long rtc) {
        super(rtc);
        initData();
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
            jsonObject.put(EVENT, mAccState);
            LogUtils.d(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public String getEventType() {
        return EventType.EVENT_TYPE_TRIP.toString();
    }

    @Override
    public boolean checkValid() {
        // The match is exact and case-sensitive, so "ON" or null fails.
        return "on".equals(mAccState) || "off".equals(mAccState);
    }
}
