/*
 * Base for a chain node that handles native API queries, commands and messages for a presenter of
 * type T. The constructor stores the presenter and wraps this node once per channel, keeping three
 * wrappers. Each subscribe or unsubscribe method passes the matching wrapper and the given names
 * to TopicSubscriber's singleton. Being an ObserverLifeCycle, the node can be added to a
 * ResponsibilityChainObserver and get onReady from it. Subclasses implement onReady and the three
 * callbacks.
 */
package com.quavador.speech.inputer.impl.dui.observer.chain;

import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.quavador.dui.dsk.duiwidget.NativeApiObserver;
import com.quavador.speech.inputer.impl.dui.observer.ObserverLifeCycle;
import com.quavador.speech.inputer.impl.dui.observer.wrapper.CommandObserverWrapper;
import com.quavador.speech.inputer.impl.dui.observer.wrapper.MessageObserverWrapper;
import com.quavador.speech.inputer.impl.dui.observer.wrapper.NativeApiObserverWrapper;
import com.quavador.speech.inputer.impl.dui.subscriber.CommandSubscriber;
import com.quavador.speech.inputer.impl.dui.subscriber.MessageSubscriber;
import com.quavador.speech.inputer.impl.dui.subscriber.NativeApiSubscriber;
import com.quavador.speech.inputer.impl.dui.subscriber.TopicSubscriber;

/**
 * 接口、命令、消息责任链节点
 */

public abstract class CmdApiMsgChainNode<T> implements NativeApiObserver, NativeApiSubscriber, CommandObserver, CommandSubscriber, MessageObserver, MessageSubscriber, ObserverLifeCycle {

    private NativeApiObserverWrapper apiObserverWrapper;
    private CommandObserverWrapper commandObserverWrapper;
    private MessageObserverWrapper messageObserverWrapper;

    /**
     * Only the constructor assigns this, so subclasses reach the same presenter, or null if null
     * was passed, through getPresenter.
     */
    private T presenter;

    public CmdApiMsgChainNode(T presenter) {
        this.presenter = presenter;
        this.apiObserverWrapper = new NativeApiObserverWrapper(this);
        this.commandObserverWrapper = new CommandObserverWrapper(this);
        this.messageObserverWrapper = new MessageObserverWrapper(this);
    }

    protected T getPresenter() {
        return presenter;
    }

    /**
     * Native API names go under the API wrapper; commands and messages below use their own
     * wrappers, so each channel's subscriptions stay separate.
     */
    @Override
    public void subscribeApi(String... nativeApis) {
        TopicSubscriber.getInstance().subscribeApi(apiObserverWrapper, nativeApis);
    }

    @Override
    public void unsubscribeApi(String... nativeApis) {
        TopicSubscriber.getInstance().unsubscribeApi(apiObserverWrapper, nativeApis);
    }

    @Override
    public void subscribeCmd(String... commands) {
        TopicSubscriber.getInstance().subscribeCmd(commandObserverWrapper, commands);
    }

    @Override
    public void unsubscribeCmd(String... commands) {
        TopicSubscriber.getInstance().unsubscribeCmd(commandObserverWrapper, commands);
    }

    /**
     * Unlike the API and command variants, this node also takes message topics, through the third
     * wrapper.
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
