/*
 * Presenter operations for outgoing events: triggering a command word by id, querying the wake-up
 * word, network loss and recovery, and TTS resource changes.
 */
package com.quavador.unit.speech.binder.presenter;

import com.quavador.integrate.contract.system.ControlResponse;

public interface SpeechOutputerPresenter {

    ControlResponse triggerCommand(String commandWordId);

    String queryWakeUpWord();

    void lostNetwork();

    void availableNetwork();

    void changerTtsResource(String ttsResource);
}
