/*
 * Declares one capability: installing an audio-focus handler paired with an audio management
 * config, returning a boolean.
 */
package com.quavador.speech.inputer.ability;

import com.quavador.dui.dds.agent.IAudioFocusHandler;
import com.quavador.dui.dds.utils.AudioManageConfig;

public interface AudioFocusControllable {
    boolean setAudioFocusHandler(IAudioFocusHandler handler, AudioManageConfig config);
}
