/*
 * Sends an API result back to the speech engine's inputer as text feedback.
 */
package com.quavador.radio.util;

import com.quavador.speech.SpeechEngine;

public class DuiApiUtil {
    public static final void sendApiFeedback(String nativeApi, String data) {
        SpeechEngine.getInputer().feedbackText(nativeApi, data);
    }
}
