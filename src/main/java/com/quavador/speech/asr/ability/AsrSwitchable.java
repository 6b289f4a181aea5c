package com.quavador.speech.asr.ability;

/**
 * 可开关的识别能力，即开、关识别的能力
 */

public interface AsrSwitchable {

    /**
     * 打开识别
     */
    void enableAsr();

    /**
     * 关闭识别
     *
     * @param bId 业务ID
     */
    void disableAsr(String bId);

}
