/*
 * Keeps the device status reported to the agent under the "status" key. It has three named fields,
 * a fixed set of six app names with a running flag, and free-form custom key/value strings. Every
 * setter changes one piece and then re-uploads the whole object through CloudKeyUploader, so each
 * upload carries the full current state. toJson merges all of it into one flat object and builds a
 * "+"-joined backrunning string from the flags.
 */
package com.quavador.speech.dialog.keys;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.dialog.impl.dui.internal.CloudKeyUploader;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusKeyPoint implements CloudKeyPoint {
    private static final String TAG = "StatusKeyPoint";
    /**
     * Insertion order fixes the order of names in the backrunning string, and only the names put
     * by the constructor are ever set true.
     */
    private Map<String, Boolean> nameMappingRunning = new LinkedHashMap<>();
    /**
     * The three fields start as the text "null", which is uploaded as is until a setter runs.
     */
    private String active = "null";
    private String platform = "null";
    private String commonsite4what = "null";
    /**
     * ConcurrentHashMap rejects null keys and values with NullPointerException, so callers of the
     * two-argument setCustomizeKey must pass non-null strings.
     */
    private Map<String, String> customizeKeyMappingValues = new ConcurrentHashMap<>();


    public StatusKeyPoint() {
        nameMappingRunning.put("navi", false);
        nameMappingRunning.put("traffic", false);
        nameMappingRunning.put("music", false);
        nameMappingRunning.put("wechat", false);
        nameMappingRunning.put("settings", false);
        nameMappingRunning.put("recorder", false);
    }

    public String getActive() {
        return active;
    }

    /**
     * Each field setter re-uploads the whole status. The upload result is not checked, so a failed
     * upload leaves the new value stored only locally.
     */
    public void setActive(String active) {
        AILog.d(TAG, "setActive with: active = " + active);
        this.active = active;
        CloudKeyUploader.setCloudKey(this);
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        AILog.d(TAG, "setPlatform with: platform = " + platform);
        this.platform = platform;
        CloudKeyUploader.setCloudKey(this);
    }

    public String getCommonsite4what() {
        return commonsite4what;
    }

    public void setCommonsite4what(String commonsite4what) {
        AILog.d(TAG, "setCommonsite4what with: commonsite4what = " + commonsite4what);
        this.commonsite4what = commonsite4what;
        CloudKeyUploader.setCloudKey(this);
    }

    public void setRunningApp(String backRunningApp) {
        AILog.d(TAG, "setRunningApp with: backRunningApp = " + backRunningApp);
        // Unknown names are ignored, but the upload still happens.
        if (nameMappingRunning.containsKey(backRunningApp)) {
            nameMappingRunning.put(backRunningApp, true);
        }
        CloudKeyUploader.setCloudKey(this);
    }

    /**
     * replace only touches existing keys, so an unknown name changes nothing but still triggers an
     * upload.
     */
    public void delRunningApp(String backRunningApp) {
        AILog.d(TAG, "delRunningApp with: backRunningApp = " + backRunningApp);
        // Marks the name as not running; setRunningApp can mark it again.
        nameMappingRunning.replace(backRunningApp, false);
        CloudKeyUploader.setCloudKey(this);
    }

    /**
     * Expects JSON object text such as {"mode":"eco"}. Malformed text throws in the constructor,
     * so nothing is stored and nothing is uploaded.
     */
    public void setCustomizeKey(String data) {
        AILog.d(TAG, "setCustomizeKey with: data = " + data);
        try {
            JSONObject dataObj = new JSONObject(data);
            Iterator<String> keys = dataObj.keys();

            if (customizeKeyMappingValues == null) {
                customizeKeyMappingValues = new ConcurrentHashMap<>();
            }
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    AILog.i(TAG, "setCustomizeKey: new key[%s]", key);
                    // optString stores nested objects and numbers as text. A repeated key
                    // overwrites the earlier value. Only "backrunning" is removed, once toJson applies it.
                    customizeKeyMappingValues.put(key, dataObj.optString(key));
                }
            }
            CloudKeyUploader.setCloudKey(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty value replaces any earlier one in the map and is then skipped by toJson, so the key
     * drops out of the upload.
     */
    public void setCustomizeKey(String key, String value) {
        AILog.d(TAG, "setCustomizeKey with: key = " + key + ", value = " + value);
        if (customizeKeyMappingValues == null) {
            customizeKeyMappingValues = new ConcurrentHashMap<>();
        }
        customizeKeyMappingValues.put(key, value);
        CloudKeyUploader.setCloudKey(this);
    }

    @Override
    public String toString() {
        return "StatusKeyPoint{" +
                "active='" + active + '\'' +
                ", platform='" + platform + '\'' +
                ", commonsite4what='" + commonsite4what + '\'' +
                ", nameMappingRunning=" + nameMappingRunning +
                ", customizeKeyMappingValues=" + customizeKeyMappingValues +
                '}';
    }

    @Override
    public String getKeyName() {
        return "status";
    }

    @Override
    public JSONObject toJson() {
        JSONObject statusObj = new JSONObject();
        try {
            if (customizeKeyMappingValues != null) {
                Set<Map.Entry<String, String>> itemEntrys = customizeKeyMappingValues.entrySet();

                for (Map.Entry<String, String> item : itemEntrys) {
                    if (item == null || TextUtils.isEmpty(item.getKey())
                            || TextUtils.isEmpty(item.getValue())) {
                        continue;
                    }
                    statusObj.put(item.getKey(), item.getValue());
                }
            }

            // These are written after the custom values, so a custom key named active, platform or
            // commonsite4what is overwritten by the field.
            statusObj.put("active", active);
            statusObj.put("platform", platform);
            statusObj.put("commonsite4what", commonsite4what);


            String backRunning = "";
            // A custom "backrunning" value such as "music+navi" marks those known names running in
            // the map for good. It is then dropped from the custom values and replaced by the rebuilt string below.
            if (statusObj.has("backrunning")) {
                String[] runningApps = statusObj.optString("backrunning")
                        .split("\\+");
                AILog.i(TAG, "toJson: from customize"
                        + Arrays.toString(runningApps));
                customizeKeyMappingValues.remove("backrunning");

                // Names outside the six fixed ones are skipped, as are empty pieces from input
                // such as "music++navi". A flag set here stays true until delRunningApp clears it.
                for (String runningApp : runningApps) {
                    if (!TextUtils.isEmpty(runningApp)
                            && nameMappingRunning.containsKey(runningApp)) {
                        nameMappingRunning.put(runningApp, true);
                    }
                }
            }

            if (nameMappingRunning != null) {
                Set<Map.Entry<String, Boolean>> entrySet = nameMappingRunning
                        .entrySet();
                // Walks the flags in insertion order and joins the true ones with "+". With navi
                // and music running the result is "navi+music"; with none it stays the empty
                // string.
                for (Map.Entry<String, Boolean> app : entrySet) {
                    if (app != null && app.getValue()
                            && !TextUtils.isEmpty(app.getKey())
                    ) {
                        if (!backRunning.contains(app.getKey())) {
                            backRunning += backRunning.length() == 0 ? "" : "+";
                            backRunning += app.getKey();
                        }
                    }
                }
                backRunning = backRunning.replace("null", "");
            }
            // Overwrites any custom backrunning copied in above, so the upload carries only the
            // rebuilt string.
            statusObj.put("backrunning", backRunning);


        } catch (JSONException e) {
            e.printStackTrace();

            // On a JSON error the method returns null, which CloudKeyUploader turns into clearing
            // the status key.
            statusObj = null;
        }
        return statusObj;
    }
}
