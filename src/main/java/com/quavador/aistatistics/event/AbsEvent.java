/*
 * Base for event types that keeps the event's creation time in milliseconds and turns the
 * subclass's buildJsonObject result into a JSON string, or null when that result is null.
 */
package com.quavador.aistatistics.event;

import org.json.JSONObject;

public abstract class AbsEvent implements IAIEvent {
    protected static String RTC = "rtc";
    protected long mRtc;

    public AbsEvent() {
        mRtc = System.currentTimeMillis();
    }

    public AbsEvent(long utc) {
        this.mRtc = utc;
    }

    @Override
    public String buildJsonStr() {
        JSONObject object = buildJsonObject();
        return object != null ? object.toString() : null;
    }
}
