package com.quavador.media.lap.listener;

/**
 *
 * 主要用于LocalAudioManager init方法中初始化子模块结果的回调
 */
public interface LamInitListener {
    /**
     *
     * 初始化失败
     *
     * @param msg 错误信息
     */
    void onLapInitFailed(String msg);

    /**
     *
     * 初始化成功
     */
    void onLapInitSuccess();
}
