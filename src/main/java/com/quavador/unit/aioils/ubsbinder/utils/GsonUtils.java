package com.quavador.unit.aioils.ubsbinder.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Gson conversions of the oils unit.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * @return the object, or null when json is null or does not fit clazz
     */
    public static <T> T gsonResolve(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
