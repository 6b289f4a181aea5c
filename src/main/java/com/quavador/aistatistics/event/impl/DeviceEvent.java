/*
 * Reports a status and type pair, both ints given to the constructor, time-stamped at
 * construction; initData does nothing.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.event.AbsEvent;
import com.quavador.aistatistics.event.EventType;
import com.quavador.aistatistics.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceEvent extends AbsEvent {

    private static String STATUS = "status";
    private static String TYPE = "type";
    private int mStatus;
    private int mType;

    /**
     * Any type value is accepted; only the status is checked later.
     */
    public DeviceEvent(int status, int type) {
        super(System.currentTimeMillis());
        this.mStatus = status;
        this.mType = type;
    }

    @Override
    public void initData() {

    }

    /**
     * Returns null unless checkValid accepts the status; otherwise it writes rtc, status and type,
     * e.g. status 2 with type 5 gives status 2 and type 5 next to the rtc.
     */
    @Override
    public JSONObject buildJsonObject() {
        if (!checkValid()) {
            return null;
        }
        JSONObject jsb = null;
        try {
            jsb = new JSONObject();
            jsb.put(RTC, mRtc);
            jsb.put(STATUS, mStatus);
            jsb.put(TYPE, mType);
            LogUtils.d(jsb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            jsb = null;
        }
        return jsb;
    }

    // only status values 1 and 2 are accepted
    @Override
    public boolean checkValid() {
        return mStatus == 1 || mStatus == 2;

    }

    @Override
    public String getEventType() {
        return EventType.EVENT_TYPE_DEVICE.toString();
    }
}
