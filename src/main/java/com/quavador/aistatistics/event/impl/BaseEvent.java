/*
 * Generic event made of id, action, type and description strings, tagged with an EventType, and
 * built either from arguments or from a JSON object. Validity depends only on the tag being a
 * known type name. buildJsonObject writes rtc plus whichever of the four strings are non-null.
 * Constructors without an rtc argument keep the current time set by the implicit AbsEvent
 * constructor.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.event.AbsEvent;
import com.quavador.aistatistics.event.EventType;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseEvent extends AbsEvent {
    public static String ID = "id";
    public static String TYPE = "type";
    public static String ACTION = "action";
    public static String DESC = "desc";

    protected String mId;
    protected String mAction;
    protected String mType;
    protected String mDesc;
    protected String mEventType;

    /**
     * A missing or non-numeric rtc makes Long.valueOf throw NumberFormatException. optString
     * returns empty strings rather than null for missing keys, so those fields are still written.
     * With a null object nothing is set, so the event type stays null and checkValid fails.
     */
    public BaseEvent(JSONObject jo, EventType eventType) {
        if (jo != null) {
            mRtc = Long.valueOf(jo.optString(RTC));
            mId = jo.optString(ID);
            mAction = jo.optString(ACTION);
            mType = jo.optString(TYPE);
            mDesc = jo.optString(DESC);
            this.mEventType = eventType.toString();
        }
    }

    public BaseEvent(final long rtc, String id, String action, String type, String desc, EventType eventType) {
        this.mRtc = rtc;
        this.mId = id;
        this.mType = type;
        this.mAction = action;
        this.mDesc = desc;
        this.mEventType = eventType.toString();
    }

    public BaseEvent(String id, String action, String type, String desc, EventType eventType) {
        this.mId = id;
        this.mType = type;
        this.mAction = action;
        this.mDesc = desc;
        this.mEventType = eventType.toString();
    }

    /**
     * Leaves desc null, so buildJsonObject omits it.
     */
    public BaseEvent(String id, String action, String type, EventType eventType) {
        this.mId = id;
        this.mType = type;
        this.mAction = action;
        this.mEventType = eventType.toString();
    }

    @Override
    public void initData() {

    }

    @Override
    public String getEventType() {
        return mEventType;
    }

    /**
     * True only when the stored name is one of EventType's wire names; null or custom names fail.
     */
    @Override
    public boolean checkValid() {
        return EventType.contains(mEventType);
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
            if (mId != null) {
                jsb.put(ID, mId);
            }
            if (mAction != null) {
                jsb.put(ACTION, mAction);
            }
            if (mType != null) {
                jsb.put(TYPE, mType);
            }
            if (mDesc != null) {
                jsb.put(DESC, mDesc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsb = null;
        }
        return jsb;
    }

    public String getId() {
        return mId;
    }

    public String getAction() {
        return mAction;
    }

    public String getType() {
        return mType;
    }

    public String getDesc() {
        return mDesc;
    }
}
