/*
 * Builds a text answer; each setter or addExtra overload writes one key into the widget's JSON and
 * returns the widget for chaining.
 */
package com.quavador.dui.dsk.duiwidget;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Text answer: {"duiWidget":"text","text":..., extras...}.
 */
public class TextWidget extends DuiWidget {

    public TextWidget() {
        super("text");
    }

    public TextWidget setText(String text) {
        put("text", text);
        return this;
    }

    @Override
    public TextWidget addExtra(String key, String value) {
        put(key, value);
        return this;
    }

    /**
     * A literal null for value does not compile, because three addExtra overloads accept it; a
     * typed variable selects the overload.
     */
    public TextWidget addExtra(String key, JSONObject value) {
        put(key, value);
        return this;
    }

    public TextWidget addExtra(String key, JSONArray value) {
        put(key, value);
        return this;
    }
}
