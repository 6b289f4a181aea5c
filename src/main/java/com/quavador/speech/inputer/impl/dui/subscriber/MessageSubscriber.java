package com.quavador.speech.inputer.impl.dui.subscriber;

/**
 * 订阅各种类型的消息
 */

public interface MessageSubscriber {


    /**
     * 订阅消息
     * @param msgTopics 消息频道
     */
    void subscribeMsg(String... msgTopics);

    /**
     * 取消订阅消息
     * @param msgTopics 消息频道
     */
    void unsubscribeMsg(String... msgTopics);

}
