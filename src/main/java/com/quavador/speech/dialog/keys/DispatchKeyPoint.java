/*
 * Holds an ordered list of skill names and uploads it as the "dispatch" device-info key each time
 * the list is set.
 */
package com.quavador.speech.dialog.keys;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.dialog.impl.dui.internal.CloudKeyUploader;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DispatchKeyPoint implements CloudKeyPoint {
    private static final String TAG = "DispatchKeyPoint";
    private String[] skillPriority;

    public String[] getSkillPriority() {
        return skillPriority;
    }

    /**
     * Stores the varargs array as given and uploads right away, so each call replaces the whole
     * previous list.
     */
    public void setSkillPriority(String... skillPriority) {
        AILog.d(TAG, "setSkillPriority with: skillPriority = " + Arrays.toString(skillPriority));
        this.skillPriority = skillPriority;
        CloudKeyUploader.setCloudKey(this);
    }

    @Override
    public String toString() {
        return "DispatchKeyPoint{" +
                "skillPriority=" + Arrays.toString(skillPriority) +
                '}';
    }

    @Override
    public String getKeyName() {
        return "dispatch";
    }

    /**
     * Empty or null names are dropped, so ("music", "", "navi") gives
     * {"skillPriority":["music","navi"]}. A null or zero-length list returns null, which makes the
     * uploader clear the key instead of sending it.
     */
    @Override
    public JSONObject toJson() {
        JSONArray skillArr = new JSONArray();
        if (skillPriority != null && skillPriority.length > 0) {
            for (String skill : skillPriority) {
                if (!TextUtils.isEmpty(skill)) {
                    skillArr.put(skill);
                }
            }

            try {
                JSONObject object = new JSONObject();
                object.put("skillPriority", skillArr);
                return object;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
