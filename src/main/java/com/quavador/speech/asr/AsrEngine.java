package com.quavador.speech.asr;

import com.quavador.speech.asr.ability.AsrIntentTriggerable;
import com.quavador.speech.asr.ability.AsrSwitchable;

/**
 * 语音识别引擎
 */

public interface AsrEngine extends AsrIntentTriggerable, AsrSwitchable {
}
