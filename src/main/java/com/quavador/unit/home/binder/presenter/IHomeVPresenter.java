/*
 * Requests the view sends back: speech wake and sleep, pause toggling and adding interaction
 * items.
 */
package com.quavador.unit.home.binder.presenter;

public interface IHomeVPresenter {

    void wakeupSpeech();

    void sleepSpeech();

    void togglePause();

    void appendInteractItem(String type, String text);

}
