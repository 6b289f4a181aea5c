/*
 * Turns JSON array text into wake-up word objects: a command variant that also carries an action,
 * and a general variant. Each public method parses the whole array first, so malformed top-level
 * text throws JSONException to the caller. It then converts the elements one at a time, logging
 * and skipping any element that is not a JSON object. Missing string keys come through as empty
 * strings via optString, and a non-empty greetings value is split on the pipe character.
 */
package com.quavador.unit.thirdparty.presenter.internal;

import android.text.TextUtils;

import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.lyra.ailog.AILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WakeUpParser {

    private static final String TAG = "WakeUpParser";

    /**
     * Returns the commands in array order; a text such as [{"word":"a"},5] yields one entry,
     * because the second element fails getJSONObject and is skipped.
     */
    public static List<CommandWakeUp> parseCommandWakeUp(String data) throws JSONException {
        AILog.d(TAG, "parseCommandWakeUp with: data = " + data);

        List<CommandWakeUp> lstOfCommand = new ArrayList<>();
        JSONArray wordArray = new JSONArray(data);
        for (int index = 0; index < wordArray.length(); index++) {
            // Declared outside the try so the catch can log it; it is still null there when
            // getJSONObject itself threw.
            JSONObject wordObj = null;
            try {
                wordObj = wordArray.getJSONObject(index);
                CommandWakeUp commandWakeUp = new CommandWakeUp(
                    wordObj.optString("action"),
                    wordObj.optString("word"),
                    wordObj.optString("pinyin"),
                    wordObj.optString("threshold")
                );
                String greetings = wordObj.optString("greetings");
                if(!TextUtils.isEmpty(greetings)) {
                    // The regex escapes the pipe, so "hi|hello" becomes ["hi", "hello"]; an
                    // unescaped pipe would match the empty string and split between every
                    // character.
                    commandWakeUp.setGreetings(greetings.split("\\|"));
                }
                lstOfCommand.add(commandWakeUp);
            } catch (JSONException e) {
                AILog.w(TAG, "error object: %s", wordObj);
                e.printStackTrace();
            }
        }

        return lstOfCommand;
    }

    public static List<GeneralWakeUp> parseGeneralWakeUpWord(String data) throws JSONException {
        AILog.d(TAG, "parseGeneralWakeUpWord with: data = " + data);

        List<GeneralWakeUp> lstOfCommand = new ArrayList<>();
        JSONArray wordArray = new JSONArray(data);
        for (int index = 0; index < wordArray.length(); index++) {
            JSONObject wordObj = null;
            try {
                wordObj = wordArray.getJSONObject(index);
                // Delegates the per-element field mapping to the private overload, which applies
                // the same key and greetings rules without the action key.
                lstOfCommand.add(parseGeneralWakeUpWord(wordObj));
            } catch (JSONException e) {
                AILog.w(TAG, "error object: %s", wordObj);
                e.printStackTrace();
            }
        }

        return lstOfCommand;
    }

    private static GeneralWakeUp parseGeneralWakeUpWord(JSONObject wordObj) throws JSONException {
        AILog.d(TAG, "parseGeneralWakeUpWord with: wordObj = " + wordObj);
        GeneralWakeUp generalWakeUp;
        if(wordObj != null) {
            generalWakeUp = new GeneralWakeUp(
                wordObj.optString("word"),
                wordObj.optString("pinyin"),
                wordObj.optString("threshold")
            );
            String greetings = wordObj.optString("greetings");
            if(!TextUtils.isEmpty(greetings)) {
                generalWakeUp.setGreetings(greetings.split("\\|"));
            }
        } else {
            generalWakeUp = new GeneralWakeUp(null, null, null, null);
        }

        return generalWakeUp;
    }
}
