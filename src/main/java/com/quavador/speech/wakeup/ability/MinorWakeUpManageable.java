package com.quavador.speech.wakeup.ability;

import com.quavador.integrate.contract.speech.GeneralWakeUp;

import java.util.List;

/**
 * The setter takes a single word but the getter returns a list, so the list may hold more than one
 * entry.
 */
public interface MinorWakeUpManageable {

    /**
     * Set non-specific scenario control words.
     *
     * @param minorWakeUpWord-non-specific control words.
     * @return True:The setting is successful; False: The setting failed.
     */
    boolean setMinorWakeUpWord(GeneralWakeUp minorWakeUpWord);

    /**
     * Get non-specific control words.
     *
     * @return Collection of non-specific control words.
     */
    List<GeneralWakeUp> getMinorWakeUpWord();
}
