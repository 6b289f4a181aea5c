package com.quavador.speech.wakeup.ability;

import com.quavador.integrate.contract.speech.GeneralWakeUp;

import java.util.List;

/**
 * Shortcut words can be added, removed and cleared, but they have no getter, so callers must track
 * what they added. Unlike command words, no trigger listener can be attached.
 */
public interface ShortcutWakeUpManageable {

    /**
     * Add a alternative word.
     *
     * @param wakeUp-Alternative word.
     * @return True:Add success；False：Add failed.
     */
    boolean addShortcutWakeUp(GeneralWakeUp wakeUp);

    /**
     * Add Multiple shortcut words.
     *
     * @param lstOfCut-Alternative word.
     * @return True:Add shortcut words success；False：Add shortcut words failed.
     */
    boolean addShortcutWakeUp(List<GeneralWakeUp> lstOfCut);

    /**
     * Remove certain shortcut words.
     *
     * @param words-Alternative word.
     * @return True:Remove shortcut words success；False：Remove shortcut words failed.
     */
    boolean removeShortcutWakeUp(String... words);

    /**
     * Remove multiple shortcut words.
     *
     * @param lstOfCut-Alternative word.
     * @return True:Remove shortcut words success；False：Remove shortcut words failed.
     */
    boolean removeShortcutWakeUp(List<GeneralWakeUp> lstOfCut);

    /**
     * Clear all shortcuts words.
     *
     * @return True:Clear shortcut words success；False：Clear shortcut words failed.
     */
    boolean clearShortcutWakeUp();
}
