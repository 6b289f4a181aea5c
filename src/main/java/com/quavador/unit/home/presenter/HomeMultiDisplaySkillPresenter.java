/*
 * Decides whether an output belongs on the second display, using rules read from the asset
 * multi_display_skill.json. init must run first: it parses a maximum output length, a list of
 * skill ids subject to that length, and skill entries that each carry intent names. Before init,
 * or when the asset is missing or empty, all three stay unset, so isMultiShow returns false.
 * isMultiShow is true when the skill and intent pair is listed, or when the skill is
 * length-limited and the text is longer than the limit.
 */
package com.quavador.unit.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>多界面显示处理</p>
 * <p>
 * 对应的数据需要从assets读取
 */

public class HomeMultiDisplaySkillPresenter {

    private static final String TAG = "HomeMultiDisplaySkill";
    /**
     * Null until init; if parsing stops partway, the entries not yet reached stay null and
     * contains skips them.
     */
    private SkillInfo[] skillArray;
    private String[] outputOVLenSkillArray;
    /**
     * -1 means no length rule; only a positive value enables the length clause in isMultiShow.
     */
    private int outputLength = -1;

    public void init(Context context) {
        AILog.d(TAG, "[init]");
        try {
            String multiDisplaySkillJson = getMultiDisplaySkillJson(context);
            // An empty string, returned for a missing or unreadable asset, skips parsing and ends
            // with the warning below, leaving every field at its default.
            if (!TextUtils.isEmpty(multiDisplaySkillJson)) {
                JSONObject jo = new JSONObject(multiDisplaySkillJson);
                outputLength = jo.optInt("outputLength", -1); //最大输出长度，超过最大长度必须在第二界面显示
                JSONArray outputOVLenSkillJA = jo.optJSONArray("outputLengthSkill");
                // A missing outputLengthSkill array yields a zero-length array, so the loop never
                // reads the null JSONArray.
                outputOVLenSkillArray = new String[outputOVLenSkillJA != null ? outputOVLenSkillJA.length() : 0];
                for (int sa = 0; sa < outputOVLenSkillArray.length; sa++) {
                    outputOVLenSkillArray[sa] = outputOVLenSkillJA.optString(sa);
                }
                JSONArray ja = jo.optJSONArray("skillArray");
                skillArray = new SkillInfo[ja != null ? ja.length() : 0];
                for (int i = 0; i < skillArray.length; i++) {
                    SkillInfo item = new SkillInfo();
                    JSONObject itemJO = ja.getJSONObject(i);
                    if (itemJO != null) {
                        item.setSkillId(itemJO.optString("skillId"));
                        // getJSONArray throws when intentNames is absent, so one bad entry ends
                        // init through the catch; the length rules and the entries parsed so far
                        // are kept.
                        JSONArray intentJA = itemJO.getJSONArray("intentNames");
                        String[] intentNames = new String[intentJA != null ? intentJA.length() : 0];
                        for (int k = 0; k < intentNames.length; k++) {
                            intentNames[k] = intentJA.optString(k);
                        }
                        item.setIntentNames(intentNames);
                    }
                    skillArray[i] = item;
                }
                AILog.e(TAG, "[init] -> init multi display skill success.");
                // Returning here skips the failure warning at the end.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AILog.e(TAG, "[init] -> init multi display skill fail. msg=" + e.getMessage());
        }
        AILog.w(TAG, "[init] -> init multi display skill fail.");
    }

    //固有的，需要在第二屏显示
    public boolean isMultiShow(String skillId, String intentName, String text) {
        // With outputLength 50, a skill listed in outputLengthSkill and a 60-character text, the
        // second clause is true even if the intent is not listed. With outputLength -1, only the
        // explicit skill and intent list can match.
        return (contains(skillId, intentName))
                || (outputLength > 0 && containsLenSkill(skillId) && (text != null && text.length() > outputLength));
    }

    private boolean contains(String skillId, String intentName) {
        if (skillId == null || skillArray == null) {
            return false;
        }
        // Only the first entry with a matching skillId is searched for the intent; later entries
        // with the same id are ignored.
        int skillIndex = -1;
        for (int i = 0; i < skillArray.length; i++) {
            if (skillArray[i] != null && TextUtils.equals(skillId, skillArray[i].getSkillId())) {
                skillIndex = i;
                break;
            }
        }
        if (skillIndex < 0) {
            return false;
        }
        for (int k = 0; k < skillArray[skillIndex].getIntentNames().length; k++) {
            if (TextUtils.equals(intentName, skillArray[skillIndex].getIntentNames()[k])) {
                return true;
            }
        }
        return false;
    }

    private boolean containsLenSkill(String skillId) {
        if (skillId == null || outputOVLenSkillArray == null) {
            return false;
        }
        for (int i = 0; i < outputOVLenSkillArray.length; i++) {
            if (TextUtils.equals(skillId, outputOVLenSkillArray[i])) {
                return true;
            }
        }
        return false;
    }

    private String getMultiDisplaySkillJson(Context context) {
        try {
            // The buffer is sized from available() and decoded with the platform default charset.
            // Any exception returns an empty string, which init treats as no configuration.
            InputStream is = context.getAssets().open("multi_display_skill.json");
            if (is != null) {
                byte[] buff = new byte[is.available()];
                is.read(buff);
                is.close();
                return new String(buff);
            }
            AILog.w(TAG, "[getMultiDisplaySkillJson] -> multi display skill data is null.");
        } catch (Exception e) {
            e.printStackTrace();
            AILog.e(TAG, "[getMultiDisplaySkillJson] -> get multi display skill json fail. msg=" + e.getMessage());
        }
        return "";
    }

    /**
     * One skillArray entry: a skill id and the intent names that force the second display.
     */
    class SkillInfo {
        String skillId;
        String[] intentNames;

        public String[] getIntentNames() {
            return intentNames;
        }

        public void setIntentNames(String[] intentNames) {
            this.intentNames = intentNames;
        }

        public String getSkillId() {
            return skillId;
        }

        public void setSkillId(String skillId) {
            this.skillId = skillId;
        }
    }


}
