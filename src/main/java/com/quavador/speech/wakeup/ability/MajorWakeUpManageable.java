package com.quavador.speech.wakeup.ability;

import com.quavador.integrate.contract.speech.GeneralWakeUp;

import java.util.List;

/**
 * Major words are set as a whole list, while minor words are set one at a time.
 */
public interface MajorWakeUpManageable {

    /**
     * Set the main scene control words.
     *
     * @param lstOfMajorWakeUp-The collection of master control words.
     * @return True:The setting is successful; False: The setting failed.
     */
    boolean setMajorWakeUpWord(List<GeneralWakeUp> lstOfMajorWakeUp);

    /**
     * Get the main scenario control words.
     *
     * @return The collection of the main scene control words.
     */
    List<GeneralWakeUp> getMajorWakeUpWord();
}
