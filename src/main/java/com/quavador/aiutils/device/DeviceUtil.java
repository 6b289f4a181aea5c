package com.quavador.aiutils.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device queries of the dui/dds client; hands on to {@link com.quavador.util.DeviceUtil}.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** Cache folder path, waiting up to timeout seconds for external storage; "" if none came. */
    public static String getExternalCacheBlocking(Context context, int timeout) {
        return com.quavador.util.DeviceUtil.getExternalCacheBlocking(context, timeout);
    }

    /** IMEI, or "" when the device has none. */
    public static String getImei(Context context) {
        return com.quavador.util.DeviceUtil.tryGetDeviceIdImei(context);
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenResolution(Context context) {
        return com.quavador.util.DeviceUtil.getScreenResolution(context);
    }

    public static String getVersionName(Context context) {
        return com.quavador.util.DeviceUtil.getVersionName(context);
    }

    /** The device's hardware as a JSON object text, uploaded to the dialog engine. */
    public static String queryHardwareInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            int[] resolution = getScreenResolution(context);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("device", Build.DEVICE);
            info.put("board", Build.BOARD);
            info.put("hardware", Build.HARDWARE);
            info.put("abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
            info.put("cpuCores", Runtime.getRuntime().availableProcessors());
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("screenWidth", resolution[0]);
            info.put("screenHeight", resolution[1]);
            info.put("density", dm.density);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }
}
