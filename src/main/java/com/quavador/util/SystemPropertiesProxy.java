package com.quavador.util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties is hidden from apps, so it is
 * reached by reflection).
 */
public class SystemPropertiesProxy {

    private SystemPropertiesProxy() {
    }

    /**
     * @return the property's value, or def when it is unset or can't be read
     */
    public static String get(Context context, String key, String def) {
        try {
            Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
