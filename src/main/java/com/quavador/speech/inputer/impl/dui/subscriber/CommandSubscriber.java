package com.quavador.speech.inputer.impl.dui.subscriber;

/**
 * Topics are varargs, so one call may name one channel or many.
 */
public interface CommandSubscriber {

    /**
     * 订阅指令频道
     *
     * @param cmdTopics ： 指令频道
     */
    void subscribeCmd(String... cmdTopics);

    /**
     * 反订阅指令消息
     *
     * @param cmdTopics 指令频道
     */
    void unsubscribeCmd(String... cmdTopics);
}
