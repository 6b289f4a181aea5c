package com.quavador.uiintegrate.uicontract.adapter;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Turns the beans of the UI contracts into the JSON that goes over the binder to the UI app, and
 * back. Every field of the bean becomes a key of the same name; null fields are left out.
 */
public class BeanJsonAdapter<T> {

    private static final Gson GSON = new Gson();

    private final Class<T> beanClass;

    public BeanJsonAdapter(Class<T> beanClass) {
        this.beanClass = beanClass;
    }

    public JSONObject toJson(T bean) {
        try {
            return new JSONObject(GSON.toJson(bean, beanClass));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A null list gives an empty array.
     */
    public JSONArray toJsonArray(List<T> beans) {
        JSONArray array = new JSONArray();
        if (beans != null) {
            for (T bean : beans) {
                array.put(toJson(bean));
            }
        }
        return array;
    }

    public T fromJson(String json) {
        return GSON.fromJson(json, beanClass);
    }
}
