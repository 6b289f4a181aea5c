package com.quavador.integrate.contract.speech.listener;

import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Called when a registered command word is said; the response's text is spoken.
 */
public interface OnCommandTriggeredListener {
    ControlResponse onTriggered(String action, CommandWord commandWord);
}
