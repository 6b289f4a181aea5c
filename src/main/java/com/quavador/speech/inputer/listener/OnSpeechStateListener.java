/*
 * Callback contract for wake-up events, which carry the word heard, and for sleep events.
 */
package com.quavador.speech.inputer.listener;

public interface OnSpeechStateListener {
    // 唤醒事件
    void onWakeUp(String word);

    // 休眠事件
    void onSleep();
}
