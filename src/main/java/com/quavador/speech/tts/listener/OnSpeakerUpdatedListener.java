package com.quavador.speech.tts.listener;

import com.quavador.speech.tts.SpeakerInfo;

/**
 * Callback for speaker information updates.
 */
public interface OnSpeakerUpdatedListener {

    /**
     * Update the speaker information.
     *
     * @param speakerInfo the updated speaker information
     * @return whether the update was handled
     */
    boolean onUpdated(SpeakerInfo speakerInfo);
}
