package com.quavador.integrate.contract.speech.listener;

/**
 * Progress of one spoken text, keyed by its TTS id.
 */
public interface OnTtsPlayListener {
    void onPlayBeginning(String id);

    void onPlayEnd(String id, int reason);

    void onPlayError(String id, String errorInfo);
}
