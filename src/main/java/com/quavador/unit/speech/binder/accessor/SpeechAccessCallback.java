/*
 * Callback contract for a speech accessor. On top of the generic access callback and notification
 * feedback, it receives command-word triggers and command wake-up triggers, each answered with a
 * ControlResponse, and changes of the TTS resource.
 */
package com.quavador.unit.speech.binder.accessor;

import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.listener.OnNotificationFeedbackListener;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.ubs.accessor.IAccessCallback;

public interface SpeechAccessCallback extends IAccessCallback, OnNotificationFeedbackListener {

    ControlResponse OnCommandTriggered(String resource, String action, CommandWord commandWord);

    ControlResponse onCmdWakeUpTriggered(String resource, String appId, String cmdWakeUp);

    void onTtsResourceUpdated(String ttsResource);

}
