/*
 * Turns a remote client's JSON text into a NotificationInfo by feeding a NotificationInfo.Builder.
 * A setter is called only when its key is present, so absent keys keep the Builder's defaults. The
 * listener is not part of the JSON and must be set on the result afterwards.
 */
package com.quavador.integrate.contract.speech.adapter;

import com.quavador.integrate.contract.speech.NotificationInfo;
import com.quavador.integrate.contract.speech.NotificationOption;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a notification sent by a remote client as JSON:
 * {"id","content","priority","silenceCnt","silenceTime","canInterruptDialog","majorWakeUpEnabled",
 * "minorWakeUpEnabled","cmdWakeUpEnabled","options":[{"action","word","pinyin","threshold"}]}.
 * Missing fields keep the builder's defaults; text that is not JSON gives null.
 */
public class NotificationInfoAdapter {

    public NotificationInfo fromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // A missing "content" gives an empty string, not null.
            NotificationInfo.Builder builder = new NotificationInfo.Builder(obj.optString("content"));
            // Without this check, a missing "id" would replace the Builder's random UUID with "".
            if (obj.has("id")) {
                builder.setId(obj.optString("id"));
            }
            if (obj.has("priority")) {
                builder.setPriority(obj.optString("priority"));
            }
            if (obj.has("silenceCnt")) {
                // A value present but not numeric reads as 0 here; for example, "silenceCnt":"x"
                // gives 0 plays instead of the default 2.
                builder.setSilenceCnt(obj.optInt("silenceCnt"));
            }
            if (obj.has("silenceTime")) {
                builder.setSilenceTime(obj.optInt("silenceTime"));
            }
            if (obj.has("canInterruptDialog")) {
                builder.setCanInterruptDialog(obj.optBoolean("canInterruptDialog"));
            }
            if (obj.has("majorWakeUpEnabled")) {
                builder.setMajorWakeUpEnabled(obj.optBoolean("majorWakeUpEnabled"));
            }
            if (obj.has("minorWakeUpEnabled")) {
                builder.setMinorWakeUpEnabled(obj.optBoolean("minorWakeUpEnabled"));
            }
            if (obj.has("cmdWakeUpEnabled")) {
                builder.setCmdWakeUpEnabled(obj.optBoolean("cmdWakeUpEnabled"));
            }
            JSONArray options = obj.optJSONArray("options");
            if (options != null) {
                for (int i = 0; i < options.length(); i++) {
                    // Entries that are not objects are skipped.
                    JSONObject o = options.optJSONObject(i);
                    if (o != null) {
                        // Options are added as sent, with "" for missing fields; unlike adding
                        // words through the Builder, there is no isValid check on word or pinyin.
                        builder.addOption(new NotificationOption(o.optString("action"), o.optString("word"),
                                o.optString("pinyin"), o.optString("threshold")));
                    }
                }
            }
            return builder.build();
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }
}
