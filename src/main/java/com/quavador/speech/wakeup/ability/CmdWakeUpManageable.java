package com.quavador.speech.wakeup.ability;

import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.listener.OnWakeUpTriggeredListener;

import java.util.List;

/**
 * Command words can be removed by their text or by the objects that were added. Only the batch add
 * can attach a trigger listener. Success is reported only through the returned boolean.
 */
public interface CmdWakeUpManageable {

    /**
     * Add a command word.
     *
     * @param wakeUpWord-command Word object.
     * @return True:Add command word success；False：Add command word failed.
     */
    boolean addCommandWakeUp(CommandWakeUp wakeUpWord);

    /**
     * Batch add the command words.
     *
     * @param lstOfCommand-set of command words.
     * @return True:Add command word success；False：Add command word failed.
     */
    boolean addCommandWakeUp(List<CommandWakeUp> lstOfCommand);

    /**
     * Add a set of control words and set a listener to listen for the corresponding callback of the control word.
     *
     * @param lstOfCommand-set of command words.
     * @param onWakeUpTriggeredListener-Callback corresponding to the monitoring words.
     * @return True:Add command word success；False：Add command word failed.
     */
    boolean addCommandWakeUp(List<CommandWakeUp> lstOfCommand, OnWakeUpTriggeredListener onWakeUpTriggeredListener);

    /**
     * Delete certain command words.
     *
     * @param words-command words.
     * @return True:Remove command word success；False：Remove command word failed.
     */
    boolean removeCommandWakeUp(String... words);

    /**
     * Delete multiple control words.
     *
     * @param lstOfCommand-command words.
     * @return True:Remove command word success；False：Remove command word failed.
     */
    boolean removeCommandWakeUp(List<CommandWakeUp> lstOfCommand);

    /**
     * Clear all command words.
     *
     * @return True:Clear command word success；False：Clear command word failed.
     */
    boolean clearCommandWakeUp();

    /**
     * Get a set of command words.
     *
     * @return The collection of command words.
     */
    List<CommandWakeUp> getCommandWakeUp();
}
