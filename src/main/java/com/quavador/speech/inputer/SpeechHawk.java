package com.quavador.speech.inputer;

import com.quavador.speech.inputer.ability.SpeechReadyListenable;
import com.quavador.speech.inputer.ability.SpeechStateListenable;

/**
 * Status of the speech chain: authorization, initialization, readiness and speech state.
 */

public interface SpeechHawk extends SpeechReadyListenable, SpeechStateListenable {

    boolean isAuthSucceed();

    boolean isInitializeFinished();

    /**
     * These setters are public, so any holder of the hawk can change the flags its getters report.
     */
    void setAuthSucceed(boolean authSucceed);

    void setInitializeFinished(boolean initializeFinished);
}
