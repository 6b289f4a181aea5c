package com.quavador.integrate.contract.professional.speech;

/**
 * The daemon's professional speech accessor as client apps see it: recognition-only requests
 * (startAsr/stopAsr) and text input.
 */
interface SpeechServerInterfacePro {
    void registerCallback(String module, String packageName, SpeechCallbackInterfacePro cb);
    void unregisterCallback(String module, String packageName, SpeechCallbackInterfacePro cb);
    void startAsr(in TriggerAsrIntent info, boolean hasCallback);
    void stopAsr(String path);
    void readText(String text);
}
