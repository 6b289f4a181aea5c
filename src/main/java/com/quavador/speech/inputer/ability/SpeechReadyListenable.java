/*
 * Declares a speech-readiness query plus adding and removing readiness listeners, each returning a
 * boolean.
 */
package com.quavador.speech.inputer.ability;

import com.quavador.ipc.listener.OnSpeechReadyListener;

public interface SpeechReadyListenable {
    boolean isSpeechReady();
    boolean addOnSpeechReadyListener(OnSpeechReadyListener listener);
    boolean removeOnSpeechReadyListener(OnSpeechReadyListener listener);
}
