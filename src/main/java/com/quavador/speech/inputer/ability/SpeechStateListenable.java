/*
 * Declares a query for whether speech is awakened, plus adding and removing speech-state
 * listeners, each returning a boolean.
 */
package com.quavador.speech.inputer.ability;

import com.quavador.speech.inputer.listener.OnSpeechStateListener;

public interface SpeechStateListenable {
    boolean isSpeechAwakened();
    boolean addOnSpeechStateListener(OnSpeechStateListener listener);
    boolean removeOnSpeechStateListener(OnSpeechStateListener listener);
}
