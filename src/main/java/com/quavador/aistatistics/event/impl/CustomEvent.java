/*
 * Carries an arbitrary key-value map under a name the caller chooses, and serialises the map with
 * that name stored under "eventtype".
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.event.AbsEvent;
import com.quavador.aistatistics.event.EventType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomEvent extends AbsEvent {
    public static final String EVENT_TYPE = "eventtype";
    private String eventType;
    private Map data;

    /**
     * Wraps the single pair in a new HashMap.
     */
    public CustomEvent(String eventType, String key, String value) {
        this.eventType = eventType;
        this.data = new HashMap();
        this.data.put(key, value);
    }
    /**
     * Keeps the caller's map itself, so later changes to that map show up when the JSON is built.
     */
    public CustomEvent(String eventType,Map data){
        this.eventType = eventType;
        this.data = data;
    }
    public void initData() {

    }

    public String getEventType() {
        return EventType.EVENT_TYPE_COMMON.toString();
    }

    /**
     * Entries with null values are skipped. eventtype is put last, so it replaces any map entry
     * with the same key. If a JSONException occurs, the object built so far is returned.
     */
    public JSONObject buildJsonObject() {
        JSONObject jsb = new JSONObject();

        try {
            if (this.data != null && this.data.size() > 0) {
                Set<Entry<String, Object>> entrys = this.data.entrySet();
                Iterator<Entry<String, Object>> iterators = entrys.iterator();

                while (iterators.hasNext()) {
                    Entry<String, Object> entry = iterators.next();
                    if (entry.getValue() != null) {
                        jsb.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            jsb.put(EVENT_TYPE, this.eventType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsb;
    }

    @Override
    public boolean checkValid() {
        return this.eventType != null && !EventType.contains(this.eventType)
            && this.data != null && this.data.size() > 0;
    }
}
