/*
 * Pushes a key point's JSON to the dialog agent's device info. setCloudKey wraps the point's JSON
 * under its key name and hands it to the DDS agent, or clears that key when the point yields no
 * JSON. Callers get true only when the agent call ran without a thrown exception.
 */
package com.quavador.speech.dialog.impl.dui.internal;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.dialog.keys.CloudKeyPoint;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudKeyUploader {
    private static final String TAG = "CloudKeyUploader";

    public static boolean setCloudKey(CloudKeyPoint keyPoint) {
        AILog.d(TAG, "setCloudKey with: keyPoint = " + keyPoint);
        if (keyPoint != null) {
            return setCloudKey(keyPoint.getKeyName(), keyPoint.toJson());
        } else {
            AILog.w(TAG, "setCloudKey: null key point");
        }
        return false;
    }

    /**
     * For key "dispatch" and value {"skillPriority":["music"]} the sent text is
     * {"dispatch":{"skillPriority":["music"]}}. The method returns false when the agent is not yet
     * available or the JSON cannot be built.
     */
    private static boolean setCloudKey(String key, JSONObject value) {
        AILog.i(TAG, "setCloudKey with: key = " + key + ", value = " + value);
        try {
            if (value != null) {
                JSONObject valueObj = new JSONObject();
                valueObj.put(key, value);
                getAgent().updateDeviceInfo(valueObj.toString());
            } else {
                getAgent().clearDeviceInfo(key);
            }
            return true;
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static Agent getAgent() throws DDSNotInitCompleteException {
        if (DDS.getInstance().getAgent() == null) {
            throw new DDSNotInitCompleteException("DDS is null");
        }
        return DDS.getInstance().getAgent();
    }
}
