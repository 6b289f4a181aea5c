package com.quavador.dui.dds;

/**
 * Told the outcome of DDS.doAuth (the engine's local_auth.finish message).
 */
public interface DDSAuthListener {
    void onAuthSuccess();

    void onAuthFailed(String errId, String error);
}
