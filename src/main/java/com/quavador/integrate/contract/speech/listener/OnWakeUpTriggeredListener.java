package com.quavador.integrate.contract.speech.listener;

import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Called when a command wake-up word fires; the response's text is spoken.
 */
public interface OnWakeUpTriggeredListener {
    ControlResponse onTriggered(String action, String pinyin);
}
