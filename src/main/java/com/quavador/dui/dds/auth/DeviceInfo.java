/*
 * Holds device and application description strings as public fields and renders them as a JSON
 * object string through toString.
 */
package com.quavador.dui.dds.auth;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    public String displayMatrix;
    public String deviceId;
    public String platform;
    public String packageName;
    public String buildModel;
    public String buildManufacture;
    public String buildDevice;
    public String applicationLabel;
    public String applicationVersion;
    public String buildSdkInt;
    public String buildVariant;
    public String deviceName;

    @Override
    public String toString() {
        // With Android's JSONObject, putting a null value removes the key, so null fields are
        // absent from the output.
        JSONObject json = new JSONObject();
        try {
            json.put("displayMatrix", displayMatrix);
            json.put("deviceId", deviceId);
            json.put("platform", platform);
            json.put("buildVariant", buildVariant);
            json.put("packageName", packageName);
            json.put("buildModel", buildModel);
            json.put("buildManufacture", buildManufacture);
            json.put("buildDevice", buildDevice);
            json.put("applicationLabel", applicationLabel);
            json.put("applicationVersion", applicationVersion);
            json.put("buildSdkInt", buildSdkInt);
            // deviceName alone is also left out when empty, not just when null.
            if(!TextUtils.isEmpty(deviceName)){
               json.put("deviceName",deviceName);
            }
        } catch (JSONException e) {
            // On a JSONException the keys added so far are still returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
