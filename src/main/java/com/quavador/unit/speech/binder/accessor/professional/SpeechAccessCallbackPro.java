/*
 * Callback contract for the professional speech path: recognition start, end and error, audio
 * level changes, and partial and final results, each tagged with its ASR resource, plus completion
 * of a file encode.
 */
package com.quavador.unit.speech.binder.accessor.professional;

import com.quavador.ubs.accessor.IAccessCallback;

public interface SpeechAccessCallbackPro extends IAccessCallback {

    void onAsrBeginning(String asrResource);

    void onAsrEnd(String asrResource);

    void onRmsChanged(String asrResource, float rms);

    void onAsrError(String asrResource, String error);

    void onPartialResults(String asrResource, String partialResult);

    void onFinalResults(String asrResource, String finalResult);

    void onFileEncodeCompleted(String encodePath);
}
