package com.quavador.dui.dsk.duiwidget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A widget answered to the dialog engine. It is a JSON object whose "duiWidget" field names its
 * kind; toString() gives the JSON text that goes on the bus.
 */
public abstract class DuiWidget {
    protected final JSONObject json = new JSONObject();

    protected DuiWidget(String type) {
        if (type != null) {
            put("duiWidget", type);
        }
    }

    protected DuiWidget put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public DuiWidget addExtra(String key, String value) {
        return put(key, value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
