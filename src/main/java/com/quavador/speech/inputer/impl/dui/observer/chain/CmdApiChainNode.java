/*
 * Base for a chain node that handles native API queries and commands for a presenter of type T. It
 * keeps the presenter from its constructor and builds one wrapper per channel around itself.
 * Subscribe and unsubscribe pass that wrapper and the names to TopicSubscriber's singleton. Since
 * it is an ObserverLifeCycle, it can be added to a ResponsibilityChainObserver, which forwards
 * onReady to it. Subclasses supply onReady and the query and command callbacks.
 */
package com.quavador.speech.inputer.impl.dui.observer.chain;

import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.quavador.dui.dsk.duiwidget.NativeApiObserver;
import com.quavador.speech.inputer.impl.dui.observer.ObserverLifeCycle;
import com.quavador.speech.inputer.impl.dui.observer.wrapper.CommandObserverWrapper;
import com.quavador.speech.inputer.impl.dui.observer.wrapper.NativeApiObserverWrapper;
import com.quavador.speech.inputer.impl.dui.subscriber.CommandSubscriber;
import com.quavador.speech.inputer.impl.dui.subscriber.NativeApiSubscriber;
import com.quavador.speech.inputer.impl.dui.subscriber.TopicSubscriber;

/**
 * 接口和命令责任链节点
 */

public abstract class CmdApiChainNode<T> implements NativeApiObserver, NativeApiSubscriber, CommandObserver, CommandSubscriber, ObserverLifeCycle {

    private NativeApiObserverWrapper apiObserverWrapper;
    private CommandObserverWrapper commandObserverWrapper;

    /**
     * Set once in the constructor and never replaced, so getPresenter returns the constructor
     * argument for the node's whole life, null included.
     */
    private T presenter;

    public CmdApiChainNode(T presenter) {
        this.presenter = presenter;
        this.apiObserverWrapper = new NativeApiObserverWrapper(this);
        this.commandObserverWrapper = new CommandObserverWrapper(this);
    }

    protected T getPresenter() {
        return presenter;
    }

    /**
     * Each pair of methods uses the same wrapper, so an unsubscribe removes names registered under
     * this node.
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
}
