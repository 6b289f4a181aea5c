package com.quavador.speech.tts.ability;

import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.integrate.contract.speech.listener.OnTtsPlayListener;

/**
 * 合成可用
 *
 */

public interface SpeakListenable {

    /**
     * 合成文本TTS
     *
     * @param ttsText 文本
     * @return 当前合成ttsId
     */
    String speak(String ttsText);

    /**
     * 合成文本TTS
     *
     * @param ttsText  文本
     * @param callback {@link OnTtsPlayListener}
     * @return 返回TTS合成标识id
     */
    String speak(String ttsText, OnTtsPlayListener callback);

    /**
     * 合成文本TTS。可控制该条合成文本的播放优先级，id，播放期间所需MediaPlayer的AudioFocus
     *
     * @param speakInfo {@link SpeakInfo}
     * @return 如果为空，则输入Text无意义；
     * <br> 如果为<code>-1</code>则合成前引擎初始化未完成；
     * <br> 如果为<code>其他非空值</code>则正常进入合成队列。
     */
    String speak(SpeakInfo speakInfo);

    /**
     * 清除当前活动的合成任务
     */
    void shutUp();

    /**
     * 清除当前活动的合成任务
     *
     * @param id 指定合成任务id
     */
    void shutUp(String id);

    /**
     * 清除所有正在等待(pending)或正在合成(active)的任务
     */
    void shutUpAll();
}
