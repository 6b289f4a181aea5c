package com.quavador.speech.wakeup.ability;

import com.quavador.integrate.contract.speech.GeneralWakeUp;

import java.util.List;

/**
 * One call sets a single delay, in milliseconds, for every word in the list.
 */
public interface GlobalExitWakeUpManageable {

    /**
     * Set delay to exit global control word.
     *
     * @param words-control words.
     * @param delayMills-Delay time in milliseconds.
     * @return True:Setting success；False：Setting failed.
     */
    boolean setGlobalExitWakeUpWords(List<GeneralWakeUp> words, int delayMills);
}
