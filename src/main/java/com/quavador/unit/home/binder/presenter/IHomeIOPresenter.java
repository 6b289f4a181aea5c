/*
 * Presenter calls from the speech side: wake, home display, sleep, listening and recognition
 * transitions, and input, real-time input and output text, in addition to the inherited state
 * callbacks.
 */
package com.quavador.unit.home.binder.presenter;

import com.quavador.unit.home.binder.accessor.IStateAccessCallback;

public interface IHomeIOPresenter extends IStateAccessCallback {

    void wakeup(String reason, String triggerTag);

    void displayHome(String reason);

    void sleep();

    void startListening();

    void stopListeningOrRecognition();

    void startRecognition();

    void inputContext(String text);

    void inputContextRealTime(String text);

    void outputContext(String text);

}
