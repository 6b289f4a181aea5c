/*
 * Takes a snapshot of the device-wide network traffic counters from Android TrafficStats at
 * construction, and reports received bytes, sent bytes and their sum as flow.
 */
package com.quavador.aistatistics.event.impl;

import android.net.TrafficStats;

import com.quavador.aistatistics.event.AbsEvent;
import com.quavador.aistatistics.event.EventType;
import com.quavador.aistatistics.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonEvent extends AbsEvent {

    private static final String FLOW = "flow";
    private static final String DOWNLOAD_BYTES = "download_bytes";
    private static final String UPLOAD_BYTES = "upload_bytes";
    private long mDownBytes;
    private long mUpBytes;
    private long mFlow;

    public CommonEvent(long utc) {
        super(utc);
        initData();
    }

    @Override
    public String getEventType() {
        return EventType.EVENT_TYPE_COMMON.toString();
    }

    @Override
    public void initData() {
        // Android returns TrafficStats.UNSUPPORTED, which is -1, when a counter is unavailable;
        // checkValid then fails and buildJsonObject returns null.
        mDownBytes = TrafficStats.getTotalRxBytes();
        mUpBytes = TrafficStats.getTotalTxBytes();
        // Example: 3000 received plus 1000 sent gives a flow of 4000.
        mFlow = mDownBytes + mUpBytes;
    }

    @Override
    public JSONObject buildJsonObject() {
        if (!checkValid()) {
            return null;
        }
        JSONObject jsb = null;
        try {
            jsb = new JSONObject();
            jsb.put(RTC, mRtc);
            jsb.put(FLOW, mFlow);
            jsb.put(DOWNLOAD_BYTES, mDownBytes);
            jsb.put(UPLOAD_BYTES, mUpBytes);
            LogUtils.d(jsb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            jsb = null;
        }
        return jsb;
    }

    @Override
    public boolean checkValid() {
        // Rejects any negative value, which covers an unsupported counter even when the sum itself
        // stays non-negative.
        boolean isValid = mDownBytes >= 0 && mUpBytes >= 0 && mFlow >= 0;
        return isValid;
    }
}
