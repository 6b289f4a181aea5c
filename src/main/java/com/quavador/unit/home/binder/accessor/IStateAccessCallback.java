/*
 * Receiver of speech-state notifications: listening, recognition and interaction start and end,
 * plus input, real-time input and output text. HomePresenter forwards them only when the receiver
 * registered for speech.state.
 */
package com.quavador.unit.home.binder.accessor;

import com.quavador.ubs.accessor.IAccessCallback;

public interface IStateAccessCallback extends IAccessCallback {

    void onListeningStart();

    void onListeningEnd();

    void onRecognitionStart();

    void onRecognitionEnd();

    void onInteractionStart(String reason);

    void onInteractionEnd(String reason);

    void onContextInput(String text);

    void onContextRealTimeInput(String text);

    void onContextOutput(String text);

}
