package com.quavador.speech.inputer.listener;

/**
 * Reports the result of one vocab update, matched to its request by msgId.
 */
public interface OnVocabUpdatedListener {
    /**
     * @param msgId id to identify the request
     * @param suc   <code>true</code> means has updated successfully.
     */
    void onUpdated(String msgId, boolean suc);
}
