package com.quavador.speech.inputer.impl.dui.observer;

/**
 * 观察者生命周期
 */

public interface ObserverLifeCycle {

    /**
     * 当语音就绪之后被调用
     */
    void onReady();

}
