/*
 * Declares updating a named vocabulary with add and segmentation flags, and clearing it; both
 * calls take an update listener.
 */
package com.quavador.speech.inputer.ability;

import com.quavador.speech.inputer.listener.OnVocabUpdatedListener;

public interface VocabUpdatable {
    String updateVocab(String vocabName, String data, boolean isAdd, boolean needSegment, OnVocabUpdatedListener listener);
    boolean clearVocab(String vocabName, OnVocabUpdatedListener listener);
}
