package com.quavador.integrate.contract.professional.speech.listener;

/**
 * Progress of one recognition started by triggerAsr; every callback carries the request id.
 */
public interface OnAsrTriggerListener {
    void onAsrBeginning(String id);

    void onAsrEnd(String id);

    void onAsrError(String id, String errorInfo);

    void onPartialResults(String id, String result);

    void onFinalResults(String id, String result);

    void onRmsChanged(String id, float volume);

    void onFileEncodeCompleted(String id);
}
