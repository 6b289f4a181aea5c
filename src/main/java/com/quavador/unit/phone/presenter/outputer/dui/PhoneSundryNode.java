/*
 * Handles two phone-flow side channels. The btstate.check API is answered at once from the
 * presenter's Bluetooth state. A sys.upload.result message has its reqId compared with the tag in
 * PhoneOutputerTags, and the outcome of the cloud contacts upload is logged. No commands are
 * subscribed, so onCall only logs.
 */
package com.quavador.unit.phone.presenter.outputer.dui;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.observer.chain.CmdApiMsgChainNode;
import com.quavador.unit.phone.binder.presenter.PhonePresenter;
import com.quavador.util.JsonInflater;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneSundryNode extends CmdApiMsgChainNode<PhonePresenter.SpeechPresenter> {

    private static final String TAG = "PhoneSundryNode";

    PhoneSundryNode(PhonePresenter.SpeechPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onReady() {
        AILog.d(TAG, "onReady");
        subscribeApi("com.dorbevan.phone.btstate.check");
        subscribeMsg("sys.upload.result");
    }

    @Override
    public void onCall(String command, String data) {
        AILog.d(TAG, "onCall with: command = " + command + ", data = " + data);
    }

    @Override
    public void onQuery(String api, String data) {
        AILog.d(TAG, "onQuery with: api = " + api + ", data = " + data);
        if (TextUtils.equals(api, "com.dorbevan.phone.btstate.check")) {
            // The reply is built synchronously; the presenter's current Bluetooth state is wrapped
            // under the btstate key.
            SpeechEngine.getInputer().feedbackText(api,
                    JsonInflater.obtain().inflate("btstate", getPresenter().queryBluetoothState()).toText());
        }
    }

    @Override
    public void onMessage(String message, String data) {
        AILog.d(TAG, "onMessage with: message = " + message + ", data = " + data);
        if (TextUtils.equals(message, "sys.upload.result")) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String id = jsonObject.optString("reqId");
                boolean result = jsonObject.optBoolean("result");
                String currentId = PhoneOutputerTags.getVocabTag();
                // A result counts only when a tag is set and equals reqId. An empty tag or a stale
                // id is logged as a wrong result, and the result flag only chooses which line is
                // logged.
                if (!TextUtils.isEmpty(currentId) && TextUtils.equals(currentId, id)) {
                    AILog.i(TAG, result ? "onReceive: cloud contacts are synchronized"
                            : "onReceive: cloud contacts upload failed");
                } else {
                    AILog.i(TAG, "onReceive: wrong upload result, current id: " + currentId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
