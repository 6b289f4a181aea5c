/*
 * Display operations the presenter drives: showing and hiding home, wake and sleep visuals,
 * listening and recognition indicators, loading state, and JSON strings for input, real-time input
 * and output text.
 */
package com.quavador.unit.home.binder.view;

import com.quavador.unit.home.binder.presenter.IHomeVPresenter;

public interface IHomeView {

    void setPresenter(IHomeVPresenter presenter);

    void displayHome(String reason);

    void hideHome();

    void addHomeOnly(String templateName);

    void onVoiceWake();

    void onVoiceSleep();

    void startListening();

    void stopListening();

    void startRecognition();

    void stopRecognition();

    void showInputContextJson(String str);

    void showInputContextRealTimeJson(String str);

    void showOutputContextJson(String str);

    void startLoading();

    void stopLoading();

}
