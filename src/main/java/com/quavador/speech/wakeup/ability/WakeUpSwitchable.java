package com.quavador.speech.wakeup.ability;

import com.quavador.integrate.contract.speech.WakeUpWordType;

/**
 * The no-argument forms act on all word categories and the typed forms on one category.
 * isWakeUpEnable takes no type, so it reports a single overall flag.
 */
public interface WakeUpSwitchable {

    /**
     * Enable all control words.
     *
     * @return True:Enable succeed；False：Enable failed.
     */
    boolean enableWakeUp();

    /**
     * Disable all control words.
     *
     * @return True:Disable succeed；False：Disable failed.
     */
    boolean disableWakeUp();

    /**
     * Enable certain control words.
     *
     * @return True:Enable succeed；False：Enable failed.
     */
    boolean enableWakeUp(WakeUpWordType wakeUpWordType);

    /**
     * Disable certain control words.
     *
     * @return True:Disable succeed；False：Disable failed.
     */
    boolean disableWakeUp(WakeUpWordType wakeUpWordType);

    /**
     * Get the enabled flag of autonomous wake-up.
     *
     * @return True:Enable is on；False：Enable is off.
     */
    boolean isWakeUpEnable();

}
