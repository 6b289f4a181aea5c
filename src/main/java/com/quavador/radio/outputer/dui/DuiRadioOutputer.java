/*
 * Bridges speech-engine command and API events to a radio presenter. onReady subscribes to the
 * native.fm command topics and one implement-query API. onCall maps each command topic to the
 * matching presenter callback and speaks any non-empty string that callback returns. onQuery
 * answers the implement query through DuiApiUtil, reporting whether the presenter has a
 * "system.radio" callback. Commands do nothing until setPresenter has supplied a presenter,
 * because onCall returns early while none is set. Callers share one instance obtained through
 * getInstance.
 */
package com.quavador.radio.outputer.dui;

import android.text.TextUtils;

import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.lyra.ailog.AILog;
import com.quavador.radio.binder.presenter.IRadioIOPresenter;
import com.quavador.radio.outputer.IRadioInputerOutputer;
import com.quavador.radio.util.DuiApiUtil;
import com.quavador.router.core.MaActionResult;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;

import java.security.InvalidParameterException;

import org.json.JSONException;
import org.json.JSONObject;

public class DuiRadioOutputer extends FullFeaturedObserver implements IRadioInputerOutputer {

    private static final String TAG = "DuiRadioOutputer";
    private static DuiRadioOutputer instance;

    /**
     * Set through setPresenter. While it is null, onCall ignores every command and the implement
     * query reports "false".
     */
    private IRadioIOPresenter radioPresenter;

    private DuiRadioOutputer() {
    }

    public static DuiRadioOutputer getInstance() {
        if (instance == null) {
            instance = new DuiRadioOutputer();
        }
        return instance;
    }

    /**
     * Reads a JSON object such as {"fm":"98.5"} and forwards the key and the parsed float 98.5 to
     * the presenter. "fm" is checked before "am", so an object carrying both sets fm. Malformed
     * JSON, a non-numeric value or neither key yields "", which speakUseReserved then skips.
     */
    private String setRadioFrequency(String parts) {
        try {
            JSONObject jsonObj = new JSONObject(parts);
            if (jsonObj.has("fm")) {
                return radioPresenter.onRadioFrequencySet("fm",
                        Float.parseFloat(jsonObj.optString("fm")));
            } else if (jsonObj.has("am")) {
                return radioPresenter.onRadioFrequencySet("am",
                        Float.parseFloat(jsonObj.optString("am")));
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds {"implement":"true"} only when a presenter is set and reports a "system.radio"
     * callback, otherwise {"implement":"false"}. The result is sent back under the queried API
     * name.
     */
    private void onNativeApiImplementQuery(String nativeApi) {
        JSONObject data = new JSONObject();
        if (radioPresenter != null && radioPresenter.hasCallback("system.radio")) {
            try {
                data.put("implement", "true");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                data.put("implement", "false");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        DuiApiUtil.sendApiFeedback(nativeApi, data.toString());
    }

    /**
     * Null or empty text is only logged, so a command whose handler returns "" stays silent.
     */
    private void speakUseReserved(String text) {
        AILog.d(TAG, "speakUseReserved with: text = " + text);
        if (!TextUtils.isEmpty(text)) {
            SpeakInfo speakInfo = new SpeakInfo.Builder(text, SpeakInfo.PRIORITY_NORMAL).build();
            SpeechEngine.getTtsEngine().speak(speakInfo);
        }
    }

    @Override
    public IOutputer initialize() {
        return this;
    }

    @Override
    public IOutputer setPresenter(IPresenter iPresenter) {
        // Null is accepted so the presenter can be detached; any other presenter type is rejected
        // with InvalidParameterException.
        if (iPresenter instanceof IRadioIOPresenter || iPresenter == null) {
            radioPresenter = (IRadioIOPresenter) iPresenter;
        } else {
            throw new InvalidParameterException("RadioOutputer expects IRadioIOPresenter instance");
        }
        return this;
    }

    @Override
    public void onMessage(String topic, String parts) {
    }

    @Override
    public void onCall(String topic, String parts) {
        AILog.d(TAG, "onCall: topic:" + topic + ",parts:" + parts);
        new MaActionResult.Builder().SuccessResult();
        String response = "";
        // A missing presenter or topic ends the call before anything is dispatched or spoken.
        if (radioPresenter == null) {
            AILog.d(TAG, "onCall: present is null");
            return;
        }
        if (TextUtils.isEmpty(topic)) {
            AILog.d(TAG, "onCall: topic is null");
            return;
        }

        // Only topics under native.fm. are handled. A topic under that prefix that matches no
        // branch leaves response as "", so nothing is spoken.
        if (topic.startsWith("native.fm.")) {
            if (TextUtils.equals(topic, "native.fm.open")) {
                response = radioPresenter.onRadioOpen();
            } else if (TextUtils.equals(topic, "native.fm.close")) {
                response = radioPresenter.onRadioClose();
            } else if (TextUtils.equals(topic, "native.fm.next")) {
                response = radioPresenter.onRadioNext();
            } else if (TextUtils.equals(topic, "native.fm.previous")) {
                response = radioPresenter.onRadioPrevious();
            } else if (TextUtils.equals(topic, "native.fm.frequency")) {
                response = setRadioFrequency(parts);
            } else if (TextUtils.equals(topic, "native.fm.collection")) {
                response = radioPresenter.onRadioCollection();
            } else if (TextUtils.equals(topic, "native.fm.uncollection")) {
                response = radioPresenter.onRadioUnCollection();
            }

            speakUseReserved(response);
        }
    }

    /**
     * Only the implement-query API is answered; other query topics get no feedback.
     */
    @Override
    public void onQuery(String topic, String parts) {
        if (topic.equals("com.native.fm.implement.query")) {
            onNativeApiImplementQuery(topic);
        }
    }

    /**
     * Registers the seven command topics that onCall dispatches and the single API that onQuery
     * answers.
     */
    @Override
    public void onReady() {
        subscribeCmd("native.fm.close", "native.fm.open",
                "native.fm.collection", "native.fm.frequency",
                "native.fm.next", "native.fm.previous",
                "native.fm.uncollection");
        subscribeApi("com.native.fm.implement.query");
    }
}
