package com.quavador.speech.asr.ability;

import com.quavador.integrate.contract.professional.speech.TriggerAsrIntent;

/**
 * 有"意图触发"的识别能力
 */

public interface AsrIntentTriggerable {

    /**
     * 触发一次识别
     *
     * @param info 识别信息
     */
    void triggerAsr(TriggerAsrIntent info);

    /**
     * 终止识别
     *
     * @param id 识别ID
     */
    void terminateAsr(String id);

}
