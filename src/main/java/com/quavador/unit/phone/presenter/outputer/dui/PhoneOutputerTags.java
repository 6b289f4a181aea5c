/*
 * Holds one process-wide vocabulary request id, which PhoneSundryNode compares with upload
 * results. It starts empty, and an empty tag never counts as a match there.
 */
package com.quavador.unit.phone.presenter.outputer.dui;

import com.quavador.lyra.ailog.AILog;

class PhoneOutputerTags {
    private static final String TAG = "PhoneOutputerTags";
    private static String vocabTag = "";

    public static String getVocabTag() {
        AILog.d(TAG, "getVocabTag: " + vocabTag);
        return vocabTag;
    }

    public static void setVocabTag(String vocabTag) {
        AILog.d(TAG, "setVocabTag with: vocabTag = " + vocabTag);
        PhoneOutputerTags.vocabTag = vocabTag;
    }
}
