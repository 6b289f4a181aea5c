package com.quavador.speech.inputer.impl.dui.subscriber;

/**
 * APIs are varargs, so one call may name one channel or many.
 */
public interface NativeApiSubscriber {

    /**
     * 订阅原生接口
     * @param nativeApis 原生接口频道
     */
    void subscribeApi(String... nativeApis);


    /**
     * 反订阅原生接口
     *
     * @param nativeApis 原生接口频道
     */
    void unsubscribeApi(String... nativeApis);
}
