/*
 * Storage contract for command words: load one by id, and insert-or-update or delete a list, with
 * the list operations reporting success as a boolean.
 */
package com.quavador.unit.speech.binder.model.subsection;

import com.quavador.integrate.contract.speech.CommandWord;

import java.util.List;

public interface SpeechCommandModel {

    CommandWord load(String commandId);

    boolean insertOrUpdate(List<CommandWord> commands);

    boolean delete(List<CommandWord> commands);



}
