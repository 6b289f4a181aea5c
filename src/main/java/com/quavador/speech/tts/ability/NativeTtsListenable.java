package com.quavador.speech.tts.ability;

import com.quavador.integrate.contract.speech.listener.OnTtsPlayListener;

/**
 * Tts引擎回调
 *
 */

public interface NativeTtsListenable {
    /**
     * 添加本机Tts合成播放回调
     *
     * @param callback {@link OnTtsPlayListener}
     */
    void addNativeTtsPlayListener(OnTtsPlayListener callback);

    /**
     * 删除本机Tts合成播放回调
     *
     * @param callback {@link OnTtsPlayListener}
     */
    void removeNativeTtsPlayListener(OnTtsPlayListener callback);
}
