package com.quavador.integrate.contract.system;

/**
 * Audio focus listener handed to the system app that owns audio focus (module "system.audio"):
 * it reports focus changes back to the daemon's listener.
 */
interface AudioFocusCallbackInterface {
    void onAudioFocusChange(int focusChange);
}
