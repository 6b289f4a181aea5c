/*
 * Converts GeneralWakeUp objects to and from org.json text. Each public method handles one word or
 * a list and delegates to the private toJson and fromJson, which map the fields one by one. Parse
 * and build failures are not thrown: the stack trace is printed and the method returns null, "" or
 * an empty list, depending on the method.
 */
package com.quavador.integrate.contract.speech.adapter;

import com.quavador.integrate.contract.speech.GeneralWakeUp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON form of wake-up words, as stored in the keys and as the engine lists its major words:
 * {"word" (or the engine's "name"),"pinyin","threshold","greeting":[..],"source","hide"}.
 */
public class GeneralWakeUpAdapter {

    public String toJsonString(GeneralWakeUp wakeUp) {
        JSONObject obj = toJson(wakeUp);
        // A null wake-up or a failed build gives an empty string, not the text "null".
        return obj != null ? obj.toString() : "";
    }

    public String toJsonArrayString(List<GeneralWakeUp> lstOfWakeUp) {
        JSONArray array = new JSONArray();
        // A null list gives "[]", and null elements are skipped, so the array can be shorter than
        // the list.
        if (lstOfWakeUp != null) {
            for (GeneralWakeUp wakeUp : lstOfWakeUp) {
                JSONObject obj = toJson(wakeUp);
                if (obj != null) {
                    array.put(obj);
                }
            }
        }
        return array.toString();
    }

    /**
     * Text that is not a JSON object gives null.
     */
    public GeneralWakeUp fromJson(String json) {
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Text that is not a JSON array gives an empty list.
     */
    public List<GeneralWakeUp> fromJsonArray(String json) {
        List<GeneralWakeUp> lstOfWakeUp = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects are skipped; for example, [{"word":"a"},5] gives a
                // list of one word.
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    lstOfWakeUp.add(fromJson(obj));
                }
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return lstOfWakeUp;
    }

    private JSONObject toJson(GeneralWakeUp wakeUp) {
        if (wakeUp == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject();
            // In org.json, putting a null value removes the key, so a null source produces no
            // "source" entry, and reading it back leaves source null.
            obj.put("word", wakeUp.getWord());
            obj.put("pinyin", wakeUp.getPinyin());
            obj.put("threshold", wakeUp.getThreshold());
            // GeneralWakeUp keeps greetings non-null, so "greeting" is written every time, as []
            // when there are no greetings.
            if (wakeUp.getGreetings() != null) {
                JSONArray greetings = new JSONArray();
                for (String greeting : wakeUp.getGreetings()) {
                    greetings.put(greeting);
                }
                obj.put("greeting", greetings);
            }
            obj.put("source", wakeUp.getSource());
            obj.put("hide", wakeUp.isHide());
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private GeneralWakeUp fromJson(JSONObject obj) {
        // "word" takes precedence over "name"; if both are missing the word is "", which
        // GeneralWakeUp.isValid rejects.
        String word = obj.has("word") ? obj.optString("word") : obj.optString("name");
        String[] greetings = null;
        JSONArray greetingArray = obj.optJSONArray("greeting");
        if (greetingArray != null) {
            greetings = new String[greetingArray.length()];
            for (int j = 0; j < greetingArray.length(); j++) {
                greetings[j] = greetingArray.optString(j);
            }
        }
        // optString returns "" for missing keys, so pinyin and threshold come back as "" rather
        // than null.
        GeneralWakeUp wakeUp = new GeneralWakeUp(word, obj.optString("pinyin"), obj.optString("threshold"), greetings);
        if (obj.has("source")) {
            wakeUp.setSource(obj.optString("source"));
        }
        // A missing "hide" defaults to true, matching the field default in GeneralWakeUp.
        wakeUp.setHide(obj.optBoolean("hide", true));
        return wakeUp;
    }
}
