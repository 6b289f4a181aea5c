/*
 * Keeps small string values for the DDS client in private SharedPreferences, including the SDK
 * version name under which the client last recorded a start, which drives first-start detection.
 */
package com.quavador.dui.dds.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavador.dui.dds.Version;

/**
 * The DDS client's own preferences (file "dds_sdk").
 */
public class PrefUtil {
    private static final String PREF_NAME = "dds_sdk";
    private static final String KEY_STARTED_VERSION = "started_sdk_version";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Never null: a missing key gives "".
     */
    public static String getString(Context context, String key) {
        // Returns "" for a missing key, which DeviceIdProvider uses to decide whether to generate
        // a new id.
        return prefs(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        // apply() writes asynchronously, but a read in the same process already sees the new
        // value.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * True until setVersionFirstStarted(context, false) has run under this SDK version.
     */
    public static boolean isVersionFirstStart(Context context) {
        // Any stored value other than the current version name, including the default "", counts
        // as a first start.
        return !Version.DDS_SDK_VERSION_NAME.equals(prefs(context).getString(KEY_STARTED_VERSION, ""));
    }

    public static void setVersionFirstStarted(Context context, boolean first) {
        // Passing true stores "", so the next isVersionFirstStart returns true again; passing
        // false stores the current version name.
        prefs(context).edit().putString(KEY_STARTED_VERSION, first ? "" : Version.DDS_SDK_VERSION_NAME).apply();
    }
}
