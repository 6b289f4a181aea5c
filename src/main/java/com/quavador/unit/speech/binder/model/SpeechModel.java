/*
 * Speech model contract that adds nothing to the command-word operations of SpeechCommandModel.
 */
package com.quavador.unit.speech.binder.model;

import com.quavador.unit.speech.binder.model.subsection.SpeechCommandModel;

public interface SpeechModel extends SpeechCommandModel {


}
