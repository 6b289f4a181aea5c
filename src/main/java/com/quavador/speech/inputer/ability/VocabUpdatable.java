package com.quavador.speech.inputer.ability;

import com.quavador.speech.inputer.listener.OnVocabUpdatedListener;

/**
 * Update returns a String while clear returns a boolean; both accept a listener.
 */
public interface VocabUpdatable {
    String updateVocab(String vocab, String type, boolean syncPush, boolean isAppend, OnVocabUpdatedListener listener);
    boolean clearVocab(String type, OnVocabUpdatedListener listener);
}
