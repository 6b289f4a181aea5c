/*
 * Records one accelerometer sample: three axis values copied from the AIEventWatcher singleton,
 * stamped with an rtc time and serialised to JSON.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.dispatcher.AIEventWatcher;
import com.quavador.aistatistics.event.AbsEvent;
import com.quavador.aistatistics.event.EventType;
import com.quavador.aistatistics.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AcceEvent extends AbsEvent {

    private static final String XACCE = "xAcce";
    private static final String YACCE = "yAcce";
    private static final String ZACCE = "zAcce";
    private float mZAcce;
    private float mXAcce;
    private float mYAcce;

    /**
     * Does not call initData, so the axis values stay 0 until initData is called.
     */
    public AcceEvent() {
        super(System.currentTimeMillis());
    }

    public AcceEvent(long utc) {
        super(utc);
        initData();
    }

    @Override
    public String getEventType() {
        return EventType.EVENT_TYPE_ACCE.toString();
    }

    /**
     * Copies the current values, so the sample is taken when this method runs, not when the event
     * is built.
     */
    @Override
    public void initData() {
        mXAcce = AIEventWatcher.getInstance().mXAcce;
        mYAcce = AIEventWatcher.getInstance().mYAcce;
        mZAcce = AIEventWatcher.getInstance().mZAcce;
    }

    /**
     * checkValid always passes. A NaN or infinite reading makes put throw JSONException, which
     * turns the result into null.
     */
    @Override
    public JSONObject buildJsonObject() {
        if (!checkValid()) {
            return null;
        }
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put(RTC, mRtc);
            object.put(XACCE, mXAcce);
            object.put(YACCE, mYAcce);
            object.put(ZACCE, mZAcce);
            LogUtils.d(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }

    @Override
    public boolean checkValid() {
        return true;
    }
}
