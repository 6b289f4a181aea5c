package com.quavador.dui.dds.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device id for devices without IMEI and serial: a name-based UUID of ANDROID_ID, or a random
 * UUID kept in preferences when ANDROID_ID is empty.
 */
public class DeviceIdProvider {
    private static final String KEY_DEVICE_ID = "generated_device_id";

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
        }
        String id = PrefUtil.getString(context, KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefUtil.setString(context, KEY_DEVICE_ID, id);
        }
        return id;
    }
}
