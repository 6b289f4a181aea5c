package com.quavador.speech.tts.ability;

import com.quavador.speech.tts.SpeakerInfo;
import com.quavador.speech.tts.listener.OnSpeakerUpdatedListener;

/**
 * 发音人可变
 *
 */

public interface SpeakerConfigurable {
    /**
     * 获取当前合成发音人
     *
     * @return 当前发音人名
     */
    String getSpeakerName();

    /**
     * 设置当前合成发音人
     *
     * @param speakerInfo       要设置的发音人,可以通过{@link SpeakerInfo#loadSpeaker(String)}
     *                          获取
     * @param onSpeakerUpdatedListener 方法设置发音人成功后的通知，可解决setSpeaker立即返回但内核设置必须异步
     *                          的情况
     */
    void setSpeaker(SpeakerInfo speakerInfo,
                    OnSpeakerUpdatedListener onSpeakerUpdatedListener);

    /**
     * 设置TTS合成语速
     *
     * @param newSpeedCoefficient 值大小{0～2}，默认值为1.0。
     */
    void setSpeed(float newSpeedCoefficient);

    /**
     * 获取TTS合成语速
     */
    float getSpeed();

    /**
     * 获取TTS合成音量
     */
    int getVolume();

    /**
     * 设置TTS语音合成模式
     *
     * @param mode 合成模式
     */
    void setMode(int mode);

    /**
     * 切换男声或女生合成
     *
     * @param onSpeakerUpdatedListener 方法切换后的通知
     */
    void switchGender(OnSpeakerUpdatedListener onSpeakerUpdatedListener);
}
