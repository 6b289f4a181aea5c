/*
 * Combines the speak, native-listener and speaker-configuration abilities into one engine
 * contract, and defines three integer TTS selection policies numbered 0 to 2.
 */
package com.quavador.speech.tts;

import com.quavador.speech.tts.ability.NativeTtsListenable;
import com.quavador.speech.tts.ability.SpeakListenable;
import com.quavador.speech.tts.ability.SpeakerConfigurable;

public interface TtsEngine extends
        SpeakListenable, NativeTtsListenable, SpeakerConfigurable {
    int POLICY_LOCAL_FORCE = 0;     // 强制使用本地tts
    int POLICY_CLOUD_FORCE = 1;     // 强制使用云端tts
    int POLICY_CLOUD_FIRST = 2;     // 优先使用云端tts
}
