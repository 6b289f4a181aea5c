/*
 * Handles the router action named "wakeUp". It reads an "identify" topic and a JSON "data" string
 * from the request. For topics under "speech.wakeup.", it changes the speech engine's command or
 * shortcut wake-up words, or enables or disables a wake-up word type. invoke picks the branch,
 * dealWakeUpWordCmd handles the word lists, and dealWakeUpEnableCmd takes every other wake-up
 * topic. Engine-not-ready and JSON failures become an error result.
 */
package com.quavador.unit.thirdparty.presenter.router.action;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.integrate.contract.speech.WakeUpWordType;
import com.quavador.lyra.ailog.AILog;
import com.quavador.router.MaAction;
import com.quavador.router.core.MaActionResult;
import com.quavador.router.core.RouterRequest;
import com.quavador.speech.SpeechEngine;
import com.quavador.unit.thirdparty.presenter.internal.WakeUpParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WakeUpAction implements MaAction<String> {

    private static final String TAG = "WakeUpAction";

    /**
     * Tells the router that this action runs asynchronously.
     */
    @Override
    public boolean isAsync(Context context, RouterRequest<String> routerRequest) {
        return true;
    }

    /**
     * Succeeds unless a handler returns false or throws DDSNotInitCompleteException or
     * JSONException. An empty identify, or one outside "speech.wakeup.", is only logged and still
     * yields a success result.
     */
    @Override
    public MaActionResult invoke(Context context, RouterRequest<String> routerRequest) {
        AILog.d(TAG, "invoke with: routerRequest = " + routerRequest);
        String identify = routerRequest.getData().get("identify");
        String data = routerRequest.getData().get("data");
        boolean ret = true;
        if (TextUtils.isEmpty(identify)) {
            AILog.w(TAG, "invoke: empty identify");
        } else {
            try {
                AILog.d(TAG, "invoke with: identify = " + identify + ", data = " + data);
                if (identify.startsWith("speech.wakeup.")) {
                    ret = dealWakeUpWordCmd(identify, data);
                } else {
                    AILog.w(TAG, "invoke: unknown identify");
                }
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
                ret = false;
            } catch (JSONException e) {
                e.printStackTrace();
                ret = false;
            }
        }
        return ret ? new MaActionResult.Builder<>().SuccessResult() : new MaActionResult.Builder<>().ErrorResult();
    }

    @Override
    public String getName() {
        return "wakeUp";
    }

    /**
     * Matches identify exactly against the six add, remove and clear topics. The add topics parse
     * data into word objects through WakeUpParser, the remove topics read a pipe-separated "words"
     * field, and any other topic goes to dealWakeUpEnableCmd.
     */
    private boolean dealWakeUpWordCmd(String identify, String data)
            throws DDSNotInitCompleteException, JSONException {
        boolean result;
        if (TextUtils.equals(identify, "speech.wakeup.command.add")) {
            List<CommandWakeUp> lstOfCommand = WakeUpParser.parseCommandWakeUp(data);
            result = SpeechEngine.getWakeUpEngine().addCommandWakeUp(lstOfCommand);
        } else if (TextUtils.equals(identify, "speech.wakeup.command.remove")) {
            // The pipe is escaped because split takes a regex, so {"words":"a|b"} gives ["a",
            // "b"]; trailing empty pieces are dropped.
            String[] words = new JSONObject(data).getString("words").split("\\|");
            result = SpeechEngine.getWakeUpEngine().removeCommandWakeUp(words);
        } else if (TextUtils.equals(identify, "speech.wakeup.command.clear")) {
            result = SpeechEngine.getWakeUpEngine().clearCommandWakeUp();
        } else if (TextUtils.equals(identify, "speech.wakeup.shortcut.add")) {
            List<GeneralWakeUp> lstOfCommand = WakeUpParser.parseGeneralWakeUpWord(data);
            result = SpeechEngine.getWakeUpEngine().addShortcutWakeUp(lstOfCommand);
        } else if (TextUtils.equals(identify, "speech.wakeup.shortcut.remove")) {
            String[] words = new JSONObject(data).getString("words").split("\\|");
            result = SpeechEngine.getWakeUpEngine().removeShortcutWakeUp(words);
        } else if (TextUtils.equals(identify, "speech.wakeup.shortcut.clear")) {
            result = SpeechEngine.getWakeUpEngine().clearShortcutWakeUp();
        } else {
            result = dealWakeUpEnableCmd(identify, data);
        }
        return result;
    }


    /**
     * Returns false for any identify other than "speech.wakeup.enable" or "speech.wakeup.disable",
     * and for a type that WakeUpWordType.isWordType rejects.
     */
    private boolean dealWakeUpEnableCmd(String identify, String data) throws JSONException {
        AILog.d(TAG, "dealWakeUpEnableCmd  identify="+identify);
        boolean result = false;
        // optInt yields 0 when "type" is missing or not a number, so such data is treated as type
        // 0. A data string that is not a JSON object throws JSONException here.
        int wordType = new JSONObject(data).optInt("type");
        if (WakeUpWordType.isWordType(wordType)) {
            AILog.d(TAG, "dealWakeUpEnableCmd: " + WakeUpWordType.values()[wordType]);
            if (TextUtils.equals(identify, "speech.wakeup.enable")) {
                // The type is used as an ordinal into WakeUpWordType.values(), so "type":1 selects
                // the second constant.
                result = SpeechEngine.getWakeUpEngine().enableWakeUp(WakeUpWordType.values()[wordType]);
            } else if (TextUtils.equals(identify, "speech.wakeup.disable")) {
                result = SpeechEngine.getWakeUpEngine().disableWakeUp(WakeUpWordType.values()[wordType]);
            }
        }
        return result;
    }
}
