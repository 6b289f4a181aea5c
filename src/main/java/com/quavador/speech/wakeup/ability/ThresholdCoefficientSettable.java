package com.quavador.speech.wakeup.ability;

/**
 * All five coefficients are set together and there is no getter. To change one value, a caller
 * must keep the other four and pass them again.
 */
public interface ThresholdCoefficientSettable {

    /**
     * Set the coefficient of the confidence level.
     *
     * @param majorDefThresh -The confidence coefficient of the main scene control words.
     * @param minorDefThresh -The confidence coefficient of non specific scenario control words (usually speech wakes word).
     * @param shortcutDefThresh -The confidence coefficient of the shortcut words (non-essential).
     * @param incubusDefThresh -Optimized coefficient of command words (non-essential).
     * @param userDefThresh -Optimized coefficient of custom command words (non-essential).
     * @return True:Setting coefficient of confidence level success；False：Setting coefficient of confidence level failed.
     */
    boolean setThresholdCoefficient(float majorDefThresh, float minorDefThresh, float shortcutDefThresh,
                                    float incubusDefThresh, float userDefThresh);
}
