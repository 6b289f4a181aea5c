/*
 * Collects key/value pairs through chained inflate calls and turns them into a JSONObject or its
 * text; obtain returns a fresh, empty builder each time. A repeated key keeps its last value, and
 * the output does not keep insertion order because the pairs sit in a HashMap.
 */
package com.quavador.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonInflater {
    private Map<String, Object> data = new HashMap<>();

    private JsonInflater() {

    }

    public static JsonInflater obtain() {
        return new JsonInflater();
    }

    public JsonInflater inflate(String key, boolean value) {
        // Booleans are stored as 1 or 0, so the JSON carries numbers, not true or false.
        return inflate(key, value ? 1 : 0);
    }

    public JsonInflater inflate(String key, String value) {
        data.put(key, value);
        return this;
    }

    public JsonInflater inflate(String key, int value) {
        data.put(key, value);
        return this;
    }

    public JsonInflater inflate(String key, float value) {
        data.put(key, value);
        return this;
    }

    public JSONObject toJson() {
        JSONObject dataObj = new JSONObject();
        for(Map.Entry<String, Object> entry: data.entrySet()){
            try {
                // An entry that JSONObject.put rejects, such as a non-finite float, is printed and
                // left out of the result.
                dataObj.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataObj;
    }

    public String toText() {
        return toJson().toString();
    }

    @Override
    public String toString() {
        return "JsonInflater{" +
                "data=" + data +
                '}';
    }
}
