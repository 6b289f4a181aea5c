package com.quavador.integrate.contract.professional.speech;

/**
 * Callback a client app registers with the professional speech accessor (module speech.asr):
 * progress and results of a recognition it started.
 */
interface SpeechCallbackInterfacePro {
    void onAsrBeginning(String id);
    void onAsrEnd(String id);
    void onAsrError(String id, String errorInfo);
    void onPartialResults(String id, String context);
    void onFinalResults(String id, String context);
    void onRmsChanged(String id, float volume);
    void onFileEncodeCompleted(String filePath);
}
