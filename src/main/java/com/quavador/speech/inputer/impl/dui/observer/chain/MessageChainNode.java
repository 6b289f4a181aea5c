/*
 * Base for a chain node that handles only messages for a presenter of type T, stored at
 * construction. Subscribe and unsubscribe pass one message wrapper around this node, with the
 * topic names, to TopicSubscriber's singleton. Subclasses implement onReady and onMessage.
 */
package com.quavador.speech.inputer.impl.dui.observer.chain;

import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.speech.inputer.impl.dui.observer.ObserverLifeCycle;
import com.quavador.speech.inputer.impl.dui.observer.wrapper.MessageObserverWrapper;
import com.quavador.speech.inputer.impl.dui.subscriber.MessageSubscriber;
import com.quavador.speech.inputer.impl.dui.subscriber.TopicSubscriber;

/**
 * 消息责任链节点
 */

public abstract class MessageChainNode<T> implements ObserverLifeCycle, MessageObserver, MessageSubscriber {

    private MessageObserverWrapper messageObserverWrapper;

    private T presenter;

    public MessageChainNode(T presenter) {
        this.presenter = presenter;
        this.messageObserverWrapper = new MessageObserverWrapper(this);
    }

    protected T getPresenter() {
        return presenter;
    }

    /**
     * The same wrapper is passed each time, so later unsubscribe calls name the object the
     * messages were registered under.
     */
    @Override
    public void subscribeMsg(String... messages) {
        TopicSubscriber.getInstance().subscribeMsg(messageObserverWrapper, messages);
    }

    @Override
    public void unsubscribeMsg(String... messages) {
        TopicSubscriber.getInstance().unsubscribeMsg(messageObserverWrapper, messages);
    }
}
