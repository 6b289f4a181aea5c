/*
 * Declares command-word management: words are added as a list bound to one trigger listener and
 * removed as a list.
 */
package com.quavador.speech.inputer.ability;

import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.listener.OnCommandTriggeredListener;

import java.util.List;

public interface CommandManageable {
    void setRegistry(CommandManageable registry);
    boolean addCommandWord(List<CommandWord> words, OnCommandTriggeredListener listener);
    boolean removeCommandWord(List<CommandWord> words);
}
