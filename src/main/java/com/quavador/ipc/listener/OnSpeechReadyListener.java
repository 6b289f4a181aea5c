package com.quavador.ipc.listener;

/**
 * Told when the speech engine is ready (initialised and authorised), and again after it restarted.
 */
public interface OnSpeechReadyListener {
    void onSpeechReady();

    void onSpeechRebooted();
}
